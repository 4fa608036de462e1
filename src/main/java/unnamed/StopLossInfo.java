/*
 * Each subclass decides what counts as zero by implementing isZero. The three final aliases just
 * return it, so a subclass changes their answer only through isZero.
 */
package unnamed;

/**
 * A stop loss or take profit level as the trade dialog holds it: a price (PriceValue), a distance
 * in points (AbsoluteStop) or an amount of money (PipsStop). A value of 0 means no level.
 */
public abstract class StopLossInfo {
    /**
     * Whether the level holds 0, the value of no level.
     */
    public abstract boolean isZero();

    /**
     * Whether no level is set; the same as isZero. Callers ask it as isUnset, isEmpty or
     * isCleared.
     */
    public final boolean isUnset() {
        return isZero();
    }

    public final boolean isEmpty() {
        return isZero();
    }

    public final boolean isCleared() {
        return isZero();
    }
}
