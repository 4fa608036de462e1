/*
 * Wraps a set of camera components behind a lock and a closed flag, handing out the session or the
 * device from the components' providers only while the flag is false.
 */
package unnamed;


public final class CameraQuirks {

    public final CameraComponents components;
    public final int id;
    public final Object lock;
    public boolean closed;

    public CameraQuirks (CameraComponents components) {
        this.components = components;
        IdHandler pipes = CameraPipes.semaphore;
        // Each instance takes a new id from the shared counter, and toString shows it as
        // CameraPipe-<id>.
        this.id = IdHandler.counter.incrementAndGet(pipes);
        this.lock = new Object();
    }

    public final CameraSession getSession () {
        CameraSession session;
        // Holding lock keeps the closed check and the provider read together; once closed, both
        // getters throw IllegalStateException instead of returning.
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("Check failed.");
            }
            session = (CameraSession) components.sessionProvider.get();
        }
        return session;
    }

    public final Timing getDevice () {
        Timing device;
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("Check failed.");
            }
            device = (Timing) components.deviceProvider.get();
        }
        return device;
    }

    @Override
    public final String toString () {
        return "CameraPipe-" + id;
    }
}
