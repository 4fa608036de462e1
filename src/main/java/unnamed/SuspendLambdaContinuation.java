/*
 * Holds the state of a suspended DataUpdater.update call, including the collector and the state
 * label. On resume it flags the label and calls update again with itself as the continuation.
 */
package unnamed;

public final class SuspendLambdaContinuation extends AbstractContinuation {
    public IntRef collector;
    public Object result;
    public int label;
    public final DataUpdater updater;

    public SuspendLambdaContinuation(DataUpdater updater, AbstractContinuation completion) {
        super(completion);
        this.updater = updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes on whatever update returns, including COROUTINE_SUSPENDED.
        return this.updater.update(null, false, this);
    }
}
