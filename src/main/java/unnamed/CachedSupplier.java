/*
 * Supplies a FlagsImpl instance through a provider chain built once in the constructor.
 */
package unnamed;

public final class CachedSupplier implements ValueSupplier {

    public static final CachedSupplier INSTANCE = new CachedSupplier();

    public final ValueSupplier provider;

    public CachedSupplier() {
        // The FlagsImpl is wrapped first in MemoizingSupplier2 and then by ProviderFactory.wrap.
        FlagsImpl delegate = new FlagsImpl();
        MemoizingSupplier2 memoized = new MemoizingSupplier2(delegate);
        this.provider = ProviderFactory.wrap(memoized);
    }

    @Override
    public final Object get() {
        return ((FlagsImpl) provider.get());
    }
}
