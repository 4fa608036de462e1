/*
 * Pairs a public cancel flag with a completion that finish() runs at most once.
 */
package unnamed;

/**
 * A task that can be cancelled: the canceller sets cancelled and calls finish(), which runs the
 * task's completion once (DispatchRunnable2 types 25 and up; CallbackRunnable kind 5 finishes a
 * task and the one it was forwarded to).
 */
public final class CancellableTask {
    public boolean cancelled;
    public Runnable completion;

    public CancellableTask(Runnable completion) {
        this.completion = completion;
    }

    public final void finish() {
        Runnable done = completion;
        // The field is cleared before running, so a repeated or nested finish() finds null and
        // does nothing.
        completion = null;
        if (done != null) {
            done.run();
        }
    }
}
