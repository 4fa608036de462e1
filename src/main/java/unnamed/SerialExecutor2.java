/*
 * Funnels submitted tasks through a queue toward a delegate executor. execute wraps and queues
 * each task under the lock, and hands the queue's head to the delegate only when no task is marked
 * active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor2 implements Executor {
    public static final String TAG = WorkLogger.createTag("SerialExecutorImpl");
    public final Executor delegate;

    public final ArrayDeque tasks;

    public Runnable active;

    public final Object lock;

    public SerialExecutor2(Executor executor) {
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    /**
     * execute calls this while holding the lock; an empty queue sets active to null, so the next
     * execute starts work again.
     */
    public final void scheduleNext() {
        Runnable r = (Runnable)this.tasks.poll();
        this.active = r;
        if (r != null) {
            try {
                this.delegate.execute(this.active);
            } catch (Throwable error) {
                WorkLogger.getInstance().error(TAG, "Delegate executor failed to execute", error);
                // The failed task was already polled, so clearing active lets a later execute
                // start the next one; the error still reaches the caller.
                this.active = null;
                throw error;
            }
        }

    }

    public final void execute(Runnable runnable) {
        synchronized(this.lock) {
            this.tasks.add(new UnlockCallback(this, runnable, (byte)21));
            if (this.active == null) {
                this.scheduleNext();
            }

        }
    }
}
