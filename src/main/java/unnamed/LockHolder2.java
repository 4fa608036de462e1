package unnamed;

public final class LockHolder2 {
    public final Object lock;

    public LockHolder2(final CoroutineRunner coroutineRunner, final Scheduler2 scheduler, final CoroutineScope2 coroutineScope) {
        coroutineRunner.getClass();
        scheduler.getClass();
        coroutineScope.getClass();
        this.lock = new Object();
    }
}
