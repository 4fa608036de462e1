/*
 * Completion node that, when onCancelled runs, resumes its stored request on a continuation found
 * from its stored entry, falling back to dispatching a result built from request and state;
 * isCancellable returns false.
 */
package unnamed;

public final class CancellableContinuationTask extends CompletionNode {
    public final ParentJob parent;
    public final ResumeRequest request;
    public final ChildEntry continuation;
    public final Object _state;

    public CancellableContinuationTask(ParentJob parent, ResumeRequest request, ChildEntry continuation, Object state) {
        this.parent = parent;
        this.request = request;
        this.continuation = continuation;
        this._state = state;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        ChildEntry context2 = ParentJob.findContinuation(this.continuation);
        if (context2 == null || !this.parent.tryResume(this.request, context2, this._state)) {
            // A missing continuation or a refused resume reports code 2 to the handler and looks
            // up the continuation once more; only a second failure dispatches.
            this.request.handler.report(new ByteValue(2), 2);
            ChildEntry retry = ParentJob.findContinuation(this.continuation);
            if (retry == null || !this.parent.tryResume(this.request, retry, this._state)) {
                this.parent.dispatch(this.parent.createResult(this.request, this._state));
            }
        }
    }
}
