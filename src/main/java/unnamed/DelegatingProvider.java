/*
 * Provider that forwards get to a delegate set later through setProvider. get throws
 * IllegalStateException until then, and setProvider rejects a second assignment with the same
 * exception.
 */
package unnamed;

public final class DelegatingProvider implements do3 {
    public do3 provider;

    @Override
    public final Object get() {
        eo3 delegate = provider;
        if (delegate == null) {
            throw new IllegalStateException();
        } else {
            return delegate.get();
        }
    }

    public static void setProvider(DelegatingProvider instance, do3 delegate) {
        if (instance.provider != null) {
            throw new IllegalStateException();
        } else {
            instance.provider = delegate;
        }
    }
}
