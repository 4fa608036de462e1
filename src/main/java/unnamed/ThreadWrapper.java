/*
 * Holds a Thread given at construction and returns it unchanged from getThread.
 */
package unnamed;

public final class ThreadWrapper extends ThreadBase {
    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }

    @Override // unnamed.ThreadBase
    public final Thread getThread() {
        return this.thread;
    }
}
