/*
 * Completion node that reads its job's final state when notified and passes it on to the waiting
 * continuation.
 */
package unnamed;

public final class DeferredResumer extends CompletionNode {
    public final ResumableContinuation continuation;

    public DeferredResumer(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        Object state = getJob().getState();
        // A failed job hands over its cause wrapped as a failure result; any other state is
        // unwrapped first and handed over as a value.
        if (state instanceof FailureResult) {
            this.continuation.handle(ResultFactory.failure(((FailureResult) state).cause));
        } else {
            this.continuation.handle(SuspendResultUtils.unwrap(state));
        }
    }
}
