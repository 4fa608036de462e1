/*
 * Pairs a thread's state with the stack trace captured for it. frames starts empty with room for
 * four entries.
 */
package unnamed;

import java.util.ArrayList;

public final class ThreadSnapshot {
    public final ArrayList frames;
    public final Thread.State state;
    public final StackTraceElement[] stackTrace;

    public ThreadSnapshot(Thread.State state, StackTraceElement[] stackTrace) {
        this.state = state;
        this.stackTrace = stackTrace;
        this.frames = new ArrayList(4);
    }
}
