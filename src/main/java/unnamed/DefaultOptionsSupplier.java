/*
 * Serves one shared DefaultOptions created in the constructor, wrapped in a MemoizingSupplier2 and
 * then by ProviderFactory. get and warmUp both read it through that delegate.
 */
package unnamed;

public final class DefaultOptionsSupplier implements Supplier {
    public static final DefaultOptionsSupplier INSTANCE = new DefaultOptionsSupplier();
    public final Supplier delegate;

    public DefaultOptionsSupplier() {
        DefaultOptions options;
        options = new DefaultOptions();
        MemoizingSupplier2 instanceSupplier = new MemoizingSupplier2(options);
        this.delegate = ProviderFactory.create(instanceSupplier);
    }

    /**
     * Fetches the instance and discards it, forcing the delegate chain to produce it now; the cast
     * fails if it is not a DefaultOptions.
     */
    public static void warmUp() {
        DefaultOptionsSupplier supplier = INSTANCE;

        ((DefaultOptions) supplier.delegate.get()).getClass();
    }

    @Override
    public final Object get() {
        return (DefaultOptions) this.delegate.get();
    }
}
