/*
 * Holds the resume state of a suspended runTransaction call, and re-enters it with itself once a
 * result arrives.
 */
package unnamed;

public final class ContinuationImpl2 extends AbstractContinuation {
    public final TransactionRunner runner;
    public TransactionRunner owner;
    public DatabaseHelper2 scope;
    public Object result;
    public int label;

    public ContinuationImpl2(TransactionRunner transactionRunner, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        runner = transactionRunner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        // The sign bit tells runTransaction that this call resumes the earlier one and is not a
        // fresh call.
        label |= Integer.MIN_VALUE;
        return runner.runTransaction(null, null, this);
    }
}
