/*
 * release runs once, however many threads call dispose. isDisposed reads the volatile flag without
 * taking the lock.
 */
package unnamed;

/**
 * A registration that is released at most once; dispose runs the release action the first time.
 */
public final class SyncHandle {
    public final Runnable release;
    public volatile boolean disposed;

    public SyncHandle(Runnable release) {
        this.release = release;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    public final void dispose() {
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
        }
        // Runs outside the lock; if it throws, the handle still counts as disposed.
        this.release.run();
    }
}
