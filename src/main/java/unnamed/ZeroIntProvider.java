package unnamed;

/**
 * Supplies an int that subclasses fix; ZeroIntSingleton's is always zero.
 */
public abstract class ZeroIntProvider {
    public abstract int internalGetZeroInt();
}
