/*
 * Suspended state of SuspendingProcessor.process: its label, saved local values, lock and resume
 * result. invokeSuspend stores the incoming result and sets the top bit of label. It then
 * re-enters process with null arguments and this object, so process picks up from the saved
 * fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends AbstractContinuation {
    public int label;
    public ActiveScope scope;
    public ValueCallback callback;
    public IntRef counter;
    public final SuspendingProcessor owner;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;
    public DataMutex mutex;
    public Object result;

    public ContinuationState(final SuspendingProcessor owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
