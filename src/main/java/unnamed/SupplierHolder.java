/*
 * Singleton supplier that returns the MeasurementFlags5 produced by a memoizing supplier wrapped
 * through ProviderFactory.wrap, cast to that type.
 */
package unnamed;

public final class SupplierHolder implements Supplier {
    public static final SupplierHolder INSTANCE;
    public final Supplier supplier = ProviderFactory.wrap(new MemoizingSupplier2(new MeasurementFlags5()));

    @Override
    public final Object get() {
        return (MeasurementFlags5)this.supplier.get();
    }

    static {
        INSTANCE = new SupplierHolder();
    }
}
