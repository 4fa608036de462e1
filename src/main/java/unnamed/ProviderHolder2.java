/*
 * Singleton supplier of one MeasurementFlags, built in the constructor, wrapped in
 * MemoizingSupplier2 and then in ProviderFactory.memoize; get returns the wrapped value cast to
 * MeasurementFlags.
 */
package unnamed;

public final class ProviderHolder2 implements ValueSupplier {

	public final ValueSupplier supplier;

    public static final ProviderHolder2 INSTANCE = new ProviderHolder2();

    public ProviderHolder2() {
        super();
        final MeasurementFlags flags = new MeasurementFlags();
        final MemoizingSupplier2 provider = new MemoizingSupplier2(flags);
        this.supplier = ProviderFactory.memoize(provider);
    }

    @Override
    public final Object get() {
        return (MeasurementFlags)this.supplier.get();
    }
}
