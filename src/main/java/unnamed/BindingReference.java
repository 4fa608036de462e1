/*
 * Ties a FieldObserver to a DataBinding without keeping the binding alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * A weak reference from an observed field's listener to its binding. Once the binding is
 * collected the reference arrives on DataBinding.referenceQueue, and the next rebind releases it.
 */
public class BindingReference extends WeakReference<DataBinding> {
    public final FieldObserver observer;

    public BindingReference(DataBinding binding, FieldObserver observer) {
        // Sharing the one queue lets a single rebind find every reference whose binding has gone.
        super(binding, DataBinding.referenceQueue);
        this.observer = observer;
    }

    /** Stops the listening: the listener follows no lifecycle owner any more. */
    public void release() {
        // clear drops the referent first, so get returns null from then on.
        clear();
        observer.listener.setLifecycleOwner(null);
    }
}
