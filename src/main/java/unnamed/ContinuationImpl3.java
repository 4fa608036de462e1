/*
 * Keeps the state of a suspended executeTransactionSuspending call between resumptions.
 */
package unnamed;

public final class ContinuationImpl3 extends AbstractContinuation {
    public Object result;
    public int label;
    public TransactionContext collector;
    public TransactionBlock flow;
    public boolean isDone;
    public boolean isFirstEmit;

    public ContinuationImpl3(CoroutineContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label tells the resumed function that it is being re-entered
        // rather than started fresh.
        this.label |= Integer.MIN_VALUE;
        return TransactionUtilsKt.executeTransactionSuspending(null, false, false, null, this);
    }
}
