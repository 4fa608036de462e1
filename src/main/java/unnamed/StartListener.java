/*
 * As a lifecycle observer it calls executeBindings on every onStart, so an owner that starts again
 * runs them again; all other events keep the interface's default behaviour.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Runs a binding's pending bindings when its lifecycle owner starts.
 */
public final class StartListener implements DefaultLifecycleObserver {
    public final DataBinding binding;

    public StartListener(DataBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        binding.executeBindings();
    }
}
