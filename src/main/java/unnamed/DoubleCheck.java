/*
 * Wraps a Provider so its value is computed once and then cached. It uses double-checked locking
 * on volatile fields, with UNINITIALIZED marking an empty cache.
 */
package unnamed;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;
    public static Provider provider(Provider delegate) {
        // A DoubleCheck or DoubleCheckProvider is returned as is, so wrappers never nest.
        if (!(delegate instanceof DoubleCheck)) {
            if (delegate instanceof DoubleCheckProvider) {
                return delegate;
            }
            DoubleCheck dc = new DoubleCheck();
            dc.instance = UNINITIALIZED;
            dc.delegate = delegate;
            return dc;
        }
        return delegate;
    }
    @Override
    public final Object get() {
        Object object = instance;
        if (object == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored the value after
                // the first check.
                object = instance;
                if (object == UNINITIALIZED) {
            Lazy provider= delegate;
            // the delegate is cleared once the value has been stored
            if (provider == null) {
                return instance;
            }
            object = provider.get();
            instance = object;
            // After release, the cached instance is the only source of the value.
            delegate = null;
                }
            }
        }
        return object;
    }
}
