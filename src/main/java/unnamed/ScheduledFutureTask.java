/*
 * Guava future tied to a task scheduled on a TaskScheduler: the constructor schedules a delegate
 * that completes this future, and the scheduled handle answers delay and ordering queries. When
 * this future finishes in any way, including cancellation, the scheduled handle is cancelled too.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends AbstractFuture implements ScheduledFuture {
    public final ScheduledFuture future;

    public ScheduledFutureTask(final TaskScheduler service) {
        super();
        final TypedDelegate task = new TypedDelegate(this, (byte) 20);
        this.future = service.schedule(task);
    }

    @Override
    public final void afterDone() {
        // True only when this future was cancelled with interruption allowed, so the scheduled
        // task is interrupted only in that case.
        final boolean state = wasInterrupted();
        this.future.cancel(state);
    }

    /**
     * Completed by the scheduled task (CallbackTask kind 21) with the callable's result.
     */
    @Override
    public final boolean set(final Object result) {
        return super.set(result);
    }

    @Override
    public final boolean setException(final Throwable exception) {
        // Made public so the scheduled task can fail this future; returns false if the future is
        // already done.
        return super.setException(exception);
    }

    @Override
    public final int compareTo(final Object o) {
        // Ordering and delay come from the scheduled handle, not from this future.
        return this.future.compareTo((Delayed) o);
    }

    @Override
    public final long getDelay(final TimeUnit unit) {
        return this.future.getDelay(unit);
    }
}
