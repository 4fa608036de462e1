/*
 * Cache key that carries two long values and a TaskHandler, all fixed at construction.
 */
package unnamed;

public final class TimeRangeEvent extends BaseCacheKey {
    public final long timeRange;
    public final long duration;
    public final TaskHandler field;

    public TimeRangeEvent(long j, long j2, TaskHandler taskHandler) {
        this.timeRange = j;
        this.duration = j2;
        this.field = taskHandler;
    }
}
