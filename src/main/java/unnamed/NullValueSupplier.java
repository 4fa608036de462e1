/*
 * Shared stateless Action whose invoke always returns null.
 */
package unnamed;

public final class NullValueSupplier implements Action {
    public static final NullValueSupplier INSTANCE = new NullValueSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
