package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends AsyncFuture implements ScheduledFuture {
    public final ScheduledFuture future;

    public ScheduledFutureTask(final TaskScheduler service) {
        super();
        final TypedDelegate task = new TypedDelegate(this, (byte) 20);
        this.future = service.schedule(task);
    }

    @Override
    public final void onCancel() {
        final Object state = this.value;
        this.future.cancel(state instanceof Cancellation && ((Cancellation) state).wasInterrupted);
    }

    @Override
    public final int compareTo(final Object o) {
        return this.future.compareTo((Delayed) o);
    }

    @Override
    public final long getDelay(final TimeUnit unit) {
        return this.future.getDelay(unit);
    }
}
