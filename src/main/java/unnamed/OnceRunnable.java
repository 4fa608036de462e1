/*
 * Delivers one lifecycle event to a registry the first time run is called; every later call does
 * nothing.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Objects;

/**
 * Task which only runs once.
 */
public final class OnceRunnable implements Runnable {
    public final LifecycleRegistry queue;
    public final Lifecycle.Event task;
    public boolean ran;

    public OnceRunnable(LifecycleRegistry queue, Lifecycle.Event task) {
        this.queue = queue;
        // A null event is rejected here at construction, but the registry is not checked.
        this.task = Objects.requireNonNull(task);
    }

    @Override
    public final void run() {
        if (!ran) {
            queue.handleLifecycleEvent(task);
            // ran is set only after handling returns, so if handleLifecycleEvent throws, a later
            // run tries again.
            ran = true;
        }
    }
}
