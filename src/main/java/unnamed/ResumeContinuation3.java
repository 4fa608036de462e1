/*
 * Continuation frame that, when resumed, stores the result, sets the top bit of labelBits and
 * calls ConstraintTrackingHelper.awaitConstraintCount again with itself.
 */
package unnamed;

public final class ResumeContinuation3 extends AbstractContinuation {
    public int labelBits;
    public Object result;

    public ResumeContinuation3(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return ConstraintTrackingHelper.awaitConstraintCount(null, null, this);
    }
}
