/*
 * Serves one DefaultValues created at construction, wrapped in a MemoizingSupplier2 and
 * ProviderFactory, and returned through get with a cast.
 */
package unnamed;

public final class DefaultValuesSupplier implements Supplier {

    public static final DefaultValuesSupplier INSTANCE = new DefaultValuesSupplier();

    public final Supplier delegate = ProviderFactory.create(
            new MemoizingSupplier2(new DefaultValues()));

    public DefaultValuesSupplier() {
    }

    @Override
    public final Object get() {
        return (DefaultValues) delegate.get();
    }
}
