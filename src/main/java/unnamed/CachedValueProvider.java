/*
 * Singleton Supplier that builds one ProviderValue, wraps it in a MemoizingSupplier2 and then a
 * ProviderFactory wrapper, and casts each get result to ProviderValue.
 */
package unnamed;

public final class CachedValueProvider implements Supplier {

    public static final CachedValueProvider INSTANCE = new CachedValueProvider();
    public final Supplier delegate;

    public CachedValueProvider() {
        ProviderValue value = new ProviderValue();
        MemoizingSupplier2 memoizing = new MemoizingSupplier2(value);
        this.delegate = ProviderFactory.wrap(memoizing);
    }

    @Override
    public final Object get() {
        return (ProviderValue) this.delegate.get();
    }
}
