/*
 * Continuation frame for ValueOwner.resume: when resumed it records the result, sets the sign bit
 * of state and calls resume again with a null first argument and itself.
 */
package unnamed;

public final class SuspendContinuation12 extends AbstractContinuation {
    public ServiceModel descriptor;
    public String key;
    public final ValueOwner owner;
    public int state;
    public Object value;
    public Object firstValue;

    public SuspendContinuation12(ValueOwner valueOwner, AbstractContinuation continuation) {
        super(continuation);
        owner = valueOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        value = obj;
        state |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
