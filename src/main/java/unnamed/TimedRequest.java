/*
 * An immutable BaseCacheKey subclass holding a start and end time, a retry count and a TaskHandler
 * listener.
 */
package unnamed;

public final class TimedRequest extends BaseCacheKey {
    public final long startTime;
    public final long endTime;
    public final int retryCount;
    public final TaskHandler listener;
    public TimedRequest(long startTime, long endTime, int retryCount, TaskHandler listener) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryCount = retryCount;
        this.listener = listener;
    }
}
