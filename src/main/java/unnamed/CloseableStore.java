package unnamed;

import java.util.Iterator;

public abstract class CloseableStore {
    public final ResourceRegistry closeables = new ResourceRegistry();

    /**
     * Once the registry is cleared, a new closeable is closed at once instead of stored. Replacing
     * a key closes the old value after the lock is released.
     */
    public final void putCloseable(String key, AutoCloseable autoCloseable) {
        ResourceRegistry resourceRegistry = this.closeables;
        if (resourceRegistry.cleared) {
            ResourceRegistry.closeQuietly(autoCloseable);
            return;
        }
        AutoCloseable previous;
        synchronized (resourceRegistry.lock) {
            previous = (AutoCloseable) resourceRegistry.keyedCloseables.put(key, autoCloseable);
        }
        ResourceRegistry.closeQuietly(previous);
    }

    /**
     * Closes every keyed and extra closeable once and empties the extra list. Keyed entries stay
     * in the map. onCleared runs on every call, including repeated ones.
     */
    public final void clearAll() {
        ResourceRegistry resourceRegistry = this.closeables;
        if (!resourceRegistry.cleared) {
            resourceRegistry.cleared = true;
            synchronized (resourceRegistry.lock) {
                Iterator it = resourceRegistry.keyedCloseables.values().iterator();
                while (it.hasNext()) {
                    ResourceRegistry.closeQuietly((AutoCloseable) it.next());
                }
                Iterator it2 = resourceRegistry.extraCloseables.iterator();
                while (it2.hasNext()) {
                    ResourceRegistry.closeQuietly((AutoCloseable) it2.next());
                }
                resourceRegistry.extraCloseables.clear();
            }
        }
        onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        AutoCloseable closeable;
        ResourceRegistry resourceRegistry = this.closeables;
        synchronized (resourceRegistry.lock) {
            closeable = (AutoCloseable) resourceRegistry.keyedCloseables.get(key);
        }
        return closeable;
    }

    /**
     * Subclass hook that runs after the closeables have been closed.
     */
    public void onCleared() {
    }
}
