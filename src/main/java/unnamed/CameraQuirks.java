package unnamed;

import android.os.Trace;

public final class CameraQuirks {

    public final CameraComponents components;
    public final int id;
    /**
     * Guards closed and every provider access.
     */
    public final Object lock;
    public boolean closed;

    public CameraQuirks (CameraComponents components) {
        this.components = components;
        IdHandler pipes = CameraPipes.semaphore;
        // Each instance takes the next value from a shared counter; toString shows it.
        this.id = IdHandler.counter.incrementAndGet(pipes);
        this.lock = new Object();
    }

    public final CameraSession getSession () {
        CameraSession session;
        synchronized (lock) {
            // Once closed is set, the session and device getters throw.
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

    public final CameraGraphResult createGraph (CameraSessionConfig preferences, Label cameraStateListener) {
        StringBuilder builder = new StringBuilder();
        String cameraName = CameraNameFormatter.format(preferences.cameraId);
        builder.append(cameraName);
        // The trace section is named "CXCP#CameraGraph-" followed by the formatted camera id.
        builder.insert(0, "CXCP#CameraGraph-");
        String sectionName = builder.toString();
        try {
            Trace.beginSection(sectionName);
            CameraComponents graphComponents = components.graphComponents;
            TaskHandler graphConfig =
                new TaskHandler(
                    preferences,
                    cameraStateListener,
                    (byte) 18
                );
            ViewModelProviders graph = new ViewModelProviders(graphComponents, graphConfig);
            Object result = graph.providerS.get();
            return (CameraGraphResult) result;
        } finally {
            // This runs even if building the graph throws, so every begun section is ended.
            Trace.endSection();
        }
    }

    @Override
    public final String toString () {
        return "CameraPipe-" + id;
    }
}
