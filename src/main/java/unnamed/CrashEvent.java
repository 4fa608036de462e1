/*
 * Holds one entry of the crash trail, with every field fixed at construction except repeatCount.
 */
package unnamed;

/**
 * One event of the crash trail: when it happened (elapsed realtime, ms), on which thread, what
 * and with which detail, and how often it repeated right after.
 */
public final class CrashEvent {
    public final long timestamp;
    public final String threadName;
    public final String name;
    public final String detail;
    /**
     * Starts at 1 because the event itself is its first occurrence.
     */
    public int repeatCount = 1;

    public CrashEvent(long timestamp, String threadName, String name, String detail) {
        this.timestamp = timestamp;
        this.threadName = threadName;
        this.name = name;
        this.detail = detail;
    }
}
