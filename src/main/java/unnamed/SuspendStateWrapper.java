/*
 * invokeSuspend stores the result, sets the sign bit of label, and calls body.register again with
 * two null arguments and this wrapper.
 */
package unnamed;

public final class SuspendStateWrapper extends AbstractContinuation {
    public Object value;
    public int label;

    public final HuaweiFido2Provider body;

    public SuspendStateWrapper(HuaweiFido2Provider body, AbstractContinuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        value = result;
        label |= Integer.MIN_VALUE;
        return body.register(null, null, this);
    }

}
