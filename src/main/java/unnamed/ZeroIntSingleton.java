package unnamed;

/**
 * Singleton {@link BaseZeroProvider} whose value is always zero: an order good till cancelled.
 */
public final class ZeroIntSingleton extends BaseZeroProvider {
    /**
     * One shared instance; this subclass adds no state of its own.
     */
    public static final ZeroIntSingleton INSTANCE = new ZeroIntSingleton();

    @Override public final int internalGetZeroInt() {
        return 0;
    }
}
