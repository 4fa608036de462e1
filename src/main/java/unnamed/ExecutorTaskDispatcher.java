/*
 * Routes the completion of a PendingTask to a target chosen at construction. The byte kind set by
 * each constructor selects the onComplete branch. Kinds 1 to 4 hand work to the executor as a
 * PostedRunnable tagged with a byte code. Kind 0 runs the Ticker target inline under the lock.
 * tick, onFailure and onSuccess cast target to PendingTask, so they only fit the kind-4 instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskDispatcher implements CompletionListener, SuccessListener, CancelListener, Ticker {
    public final byte kind;
    public final Executor executor;
    /**
     * Only the kind-4 constructor takes a caller-supplied lock; the other constructors each create
     * a private one.
     */
    public final Object lock;
    public final Object target;

    public ExecutorTaskDispatcher(Executor executor, AndroidPlatform lock, PendingTask target) {
        this.kind = 4;
        this.executor = executor;
        this.lock = lock;
        this.target = target;
    }

    public ExecutorTaskDispatcher(DirectExecutor executor, Ticker target) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public ExecutorTaskDispatcher(Executor executor, ResultCallback3 target) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public ExecutorTaskDispatcher(Executor executor, CancelListener target) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public ExecutorTaskDispatcher(Executor executor, SuccessListener target) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    /**
     * Used by kind 3. It posts code 20 only when the task has finished; otherwise it does nothing.
     */
    private final void dispatchIfComplete(PendingTask targetTask) {
        if (targetTask.isComplete()) {
            // Synchronizes with the lock before dispatching
            synchronized (this.lock) {
            }
            this.executor.execute(new PostedRunnable(this, targetTask, (byte) 20));
        }
    }

    @Override
    public final void onComplete(PendingTask pendingTask) {
        // Cases match the constructors: 0 Ticker, 1 ResultCallback3, 2 CancelListener, 3
        // SuccessListener, and default (kind 4) PendingTask.
        switch (this.kind) {
            case 0:
                // Kind 0 reacts only to a cancelled task, and calls tick while holding the lock.
                if (pendingTask.cancelled) {
                    synchronized (this.lock) {
                    }
                    synchronized (this.lock) {
                        ((Ticker) this.target).tick();
                    }
                }
                return;
            case 1:
                synchronized (this.lock) {
                }
                this.executor.execute(new PostedRunnable(this, pendingTask, (byte) 12));
                return;
            case 2:
                // Kind 2 posts code 16 only for a task that is neither complete nor cancelled.
                if (!pendingTask.isComplete() && !pendingTask.cancelled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new PostedRunnable(this, pendingTask, (byte) 16));
                }
                return;
            case 3:
                this.dispatchIfComplete(pendingTask);
                return;
            default:
                // Kind 4 posts code 22 whatever the task's state.
                PostedRunnable task = new PostedRunnable(this, pendingTask, (byte) 22);
                this.executor.execute(task);
                return;
        }
    }

    @Override
    public final void tick() {
        ((PendingTask) this.target).cancel();
    }

    @Override
    public final void onFailure(Exception exc) {
        ((PendingTask) this.target).fail(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        ((PendingTask) this.target).succeed(obj);
    }
}
