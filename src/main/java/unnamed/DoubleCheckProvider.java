package unnamed;

import java.util.Objects;
import javax.inject.Provider;

/**
 * An implementation of {@link Provider} that memoizes the result of another Provider using
 * double-checked locking.
 */
public final class DoubleCheckProvider implements Provider {
    /**
     * A private sentinel, so a null from the factory is cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider factory;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(Provider provider) {
        this.factory = provider;
    }

    @Override
    public final Object get() {
        // Fast path: one volatile read and no lock once the value is set.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = factory.get();

                    // The lock is reentrant, so factory.get() may have called get() on this thread
                    // and already stored a value. A different value means a cycle.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }

                    // factory is read only under the lock after the recheck, so no later caller
                    // reaches the cleared field.
                    instance = result;
                    /* The factory is no longer needed once the value is cached. */
                    factory = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns a {@link DoubleCheckProvider} that caches the value from the given provider. If {@code
     * p} is already a {@link DoubleCheckProvider}, it is returned.
     */
    public static Provider wrapIfNeeded(Provider p) {
        return p instanceof DoubleCheckProvider ? p : new DoubleCheckProvider(p);
    }

    /**
     * Returns a {@code DoubleCheckProvider} wrapping the provided {@code Provider} or else returns the
     * provided {@code Provider} if it is already a {@code DoubleCheckProvider}.
     */
    public static DoubleCheckProvider of(Provider provider) {
        if (provider instanceof DoubleCheckProvider) {
            return (DoubleCheckProvider) provider;
        }
        // Unlike wrapIfNeeded, a null provider fails here immediately.
        return new DoubleCheckProvider(Objects.requireNonNull(provider));
    }
}
