/*
 * Base for a closeable detector wrapper. The constructor increments the task's active count and
 * runs the task on the given executor with the guard's target. close, tagged for the destroy
 * lifecycle event, acts only once: it cancels the guard's pending work and submits a
 * PostedRunnable to the task's queue.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MobileVisionBase implements Closeable, Releasable {
    public static final Logger LOGGER = new Logger("MobileVisionBase", "", (byte) 1);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final Executor executor;
    public final TaggedHelper guard;
    public final BarcodeDetectorEngine task;

    public MobileVisionBase(BarcodeDetectorEngine task, Executor executor) {
        this.task = task;
        this.guard = new TaggedHelper((byte) 10);
        this.executor = executor;
        // The count is raised here so that the state check in close finds at least one active
        // user.
        task.activeCount.incrementAndGet();
        task.runTask(executor, PlatformInfoCallable.NULL_TYPE, (ValueHolder2) this.guard.target).addListener(Clock.CALLBACK);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    @OnLifecycleEvent(LifecycleEvent.ON_DESTROY)
    public synchronized void close() {
        // getAndSet makes every close after the first a no-op.
        if (!this.closed.getAndSet(true)) {
            this.guard.cancelPending();
            BarcodeDetectorEngine task = this.task;
            Executor executor = this.executor;
            boolean active = true;
            if (task.activeCount.get() <= 0) {
                active = false;
            }
            // Throws if the active count is already zero or below.
            Checks.checkState(active);
            TaskCompletionSource completionSource = new TaskCompletionSource();
            task.taskQueue.submit(new PostedRunnable(task, completionSource, (byte) 18, false), executor);
        }
    }
}
