/*
 * Wraps a Runnable with a priority byte. Running it only delegates to the wrapped task; the
 * priority just travels along with it.
 */
package unnamed;

/**
 * A task handed to the pool of a TrampolineExecutorService, with the priority kind it was
 * queued with.
 */
public final class PrioritizedRunnable implements Runnable {
    public final Runnable task;
    public final byte priority;

    public PrioritizedRunnable(Runnable task, byte priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        task.run();
    }
}
