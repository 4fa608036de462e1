/*
 * Suspension frame for the owner's collect. On resume it stores the value, sets the label's sign
 * bit, re-enters collect with itself and returns whatever collect returns.
 */
package unnamed;

public final class FlowContinuationWrapper extends AbstractContinuation {

    public final FlowBody owner;
    public Object result;
    public int label;

    public FlowContinuationWrapper(FlowBody flowBody, CoroutineContinuation completion) {
        super(completion);
        this.owner = flowBody;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
