package unnamed;

/**
 * Singleton {@link ZeroIntProvider} whose value is always zero.
 */
public final class ZeroIntSingleton extends ZeroIntProvider {
    /**
     * One shared instance; this subclass adds no state of its own.
     */
    public static final ZeroIntSingleton INSTANCE = new ZeroIntSingleton();

    @Override public final int internalGetZeroInt() {
        return 0;
    }
}
