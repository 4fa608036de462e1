package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * The factories of view models built here (the injected and the default ones) are AndroidX
 * view-model factories, handed to ViewModelProvider.
 */
public interface ViewModelFactory extends ViewModelProvider.Factory {
}
