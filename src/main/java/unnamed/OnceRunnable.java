package unnamed;

import java.util.Objects;

/**
 * Task which only runs once.
 */
public final class OnceRunnable implements Runnable {
    public final vi2 queue;
    public final gi2 task;
    public boolean ran;

    public OnceRunnable(vi2 queue, gi2 task) {
        this.queue = queue;
        this.task = Objects.requireNonNull(task);
    }

    @Override
    public final void run() {
        if (!ran) {
            queue.d(task);
            ran = true;
        }
    }
}
