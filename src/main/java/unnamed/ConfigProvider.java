/*
 * Shared instance, created when the class loads, whose zza delegates to a supplier built by
 * SupplierUtils.memoize around MeasurementFlags.
 */
package unnamed;

public final class ConfigProvider implements c96 {
    public static final ConfigProvider INSTANCE;
    public final c96 provider;

    static {
        INSTANCE = new ConfigProvider();
    }

    public ConfigProvider() {
        this.provider = SupplierUtils.memoize(new MemoizingSupplier2(new MeasurementFlags()));
    }

    @Override
    public final Object zza() {
        return this.provider.zza();
    }
}
