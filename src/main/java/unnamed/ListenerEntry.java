/*
 * Pairs a listener with the executor it runs on. dispatch checks the listener's type and the
 * task's outcome, and posts at most one callback.
 */
package unnamed;

/**
 * One listener of a {@link CompletableTask} and the executor it is told on.
 */
public final class ListenerEntry {
    public final TaskExecutor executor;
    public final Object listener;

    public ListenerEntry(TaskExecutor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Runs the listener on the executor if the task's outcome is the one it waits for: a success
     * listener after a success, a failure listener after an exception.
     */
    public final void dispatch(final CompletableTask task) {
        // A listener of both types takes this branch whenever its check holds, so it never also
        // gets the failure call.
        if (this.listener instanceof SuccessListener && task.e()) {
            final SuccessListener successListener = (SuccessListener) this.listener;
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // getResult is called when the runnable runs on the executor, not when
                    // dispatch is called.
                    successListener.onSuccess(task.getResult());
                }
            });
        } else if (this.listener instanceof FailureListener && task.getException() != null) {
            final FailureListener failureListener = (FailureListener) this.listener;
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    failureListener.onFailure(task.getException());
                }
            });
        }
    }
}
