/*
 * Singleton ValueSupplier built around one SuppliedInstance created at construction. That instance
 * is wrapped in a MemoizingSupplier2 and then in a provider from ProviderFactory, and get reads
 * through that chain.
 */
package unnamed;

public final class DefaultInstanceHolder implements ValueSupplier {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
    public final ValueSupplier supplier;

    public DefaultInstanceHolder() {
        final SuppliedInstance instance = new SuppliedInstance();
        final MemoizingSupplier2 memoizingSupplier2 = new MemoizingSupplier2(instance);
        this.supplier = ProviderFactory.create(memoizingSupplier2);
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields any other type.
        return (SuppliedInstance) supplier.get();
    }
}
