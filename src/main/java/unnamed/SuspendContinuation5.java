/*
 * Holds the resume state for a suspending method of SearchBarTransitionHelper. invokeSuspend
 * stores the resumed value in result, ORs the sign bit into label while keeping its lower bits,
 * and passes this object back to resumeCoroutine.
 */
package unnamed;

public final class SuspendContinuation5 extends AbstractContinuation {
    public Object result;
    public int label;
    public final SearchBarTransitionHelper owner;

    public SuspendContinuation5(final SearchBarTransitionHelper b, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = b;
    }
    
    @Override
    public final Object invokeSuspend(final Object a) {
        this.result = a;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resumeCoroutine(this);
    }
}
