/*
 * Singleton supplier whose values come from a ValueProvider wrapped by MemoizingSupplier2 and then
 * ProviderFactory.wrap; get only delegates to that chain.
 */
package unnamed;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();
    public final Supplier provider;

    public ValueSupplier() {
        ValueProvider valueProvider = new ValueProvider();
        this.provider = ProviderFactory.wrap(new MemoizingSupplier2(valueProvider));
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }

}
