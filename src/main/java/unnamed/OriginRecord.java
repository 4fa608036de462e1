/*
 * Two final fields set once by the constructor; the stack array is stored as given, not copied.
 */
package unnamed;

/**
 * Where a crash started: the trail event recorded then and the stack at that point.
 */
public final class OriginRecord {
    public final CrashEvent event;
    public final StackTraceElement[] stack;

    public OriginRecord(CrashEvent event, StackTraceElement[] stack) {
        this.event = event;
        this.stack = stack;
    }
}
