/*
 * Captures an executor, task, initial delay, period and unit; schedule then submits the task,
 * wrapped with the given delegate, to the executor's scheduler. Mode 0 uses fixed-rate scheduling,
 * where periods are counted from each start; any other mode uses fixed delay, where each wait
 * begins after the previous run ends.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskSpec implements TaskScheduler {
    public final byte mode;
    public final SchedulingExecutor executor;
    public final Runnable task;
    public final long initialDelay;
    public final java.util.concurrent.TimeUnit unit;
    public final long period;

    public ScheduledTaskSpec(
            SchedulingExecutor exec, Runnable task, long initialDelay,
            long period, java.util.concurrent.TimeUnit unit, byte mode) {
        this.mode = mode;
        executor = exec;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(final TypedDelegate delegate) {
        switch (mode) {
            case 0:
                // Each call builds a fresh ScheduledTask wrapper, so scheduling twice yields two
                // independent runs.
                return executor.scheduler.scheduleAtFixedRate(
                        new ScheduledTask(
                             executor, task, delegate, (byte) 0),
                        initialDelay, period, unit);
            default:
                return executor.scheduler.scheduleWithFixedDelay(
                        new ScheduledTask(
                                executor, task, delegate, (byte) 2),
                        initialDelay, period, unit);
        }
    }
}
