/*
 * Holds one Listener, fixed at construction; setLifecycleOwner is the only call that listener must
 * take.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * Watches one observed field of a binding. Its listener follows the lifecycle owner the binding
 * is given.
 */
public final class FieldObserver {
    public final Listener listener;

    public FieldObserver(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void setLifecycleOwner(LifecycleOwner owner);
    }
}
