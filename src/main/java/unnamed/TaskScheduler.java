/*
 * Schedules a task and returns a ScheduledFuture for it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface TaskScheduler {
    public ScheduledFuture schedule(TypedDelegate task);
}
