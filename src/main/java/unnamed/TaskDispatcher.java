package unnamed;

public final class TaskDispatcher implements LifecycleCallback {
    public final Integer id;
    public final Function1 owner;
    public RequestNumber listener;
    public final Long timeoutMillis;

    public final BiometricController queue = new BiometricController();

    public volatile FrameId pendingJob;

    public volatile Long cachedTimestamp;

    public TaskDispatcher(
            Function1 onHostDestroyed, Integer num, Long l
    ) {
        onHostDestroyed.getClass();
        this.owner = onHostDestroyed;
        this.id = num;
        this.timeoutMillis = l;
    }

    @Override
    public final void begin() {
        FrameResult event = new FrameResult(3, null);
        queue.post(event);
    }

    @Override
    public final void end() {
        FrameResult event = new FrameResult(3, null);
        queue.post(event);
    }

    @Override
    public final void cancel() {
        FrameResult event = new FrameResult(3, null);
        queue.post(event);
    }
}
