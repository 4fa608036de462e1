package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models: an AndroidX ViewModel that keeps keyed closeables and closes
 * them when it is cleared.
 */
public abstract class CloseableStore extends ViewModel {
    /**
     * Once the view model is cleared, a new closeable is closed at once instead of stored.
     * Replacing a key closes the old value.
     */
    public final void putCloseable(String key, AutoCloseable autoCloseable) {
        addCloseable(key, autoCloseable);
    }

    /**
     * Closes every closeable once, then runs onCleared.
     */
    public final void clearAll() {
        clear$lifecycle_viewmodel_release();
    }

    /**
     * Subclass hook that runs after the closeables have been closed.
     */
    @Override
    public void onCleared() {
    }
}
