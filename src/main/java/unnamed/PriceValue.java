/*
 * Wraps one price as a StopLossInfo that is equal to another by that price alone. The same number
 * is exposed under two field names, and the empty marker under two constant names.
 */
package unnamed;

/**
 * A stop level given as a price.
 */
public final class PriceValue extends StopLossInfo {
    /**
     * No level: a zero price, which the chart and the dialog both read as unset.
     */
    public static final PriceValue EMPTY = new PriceValue(0.0);
    // The same marker under the name other callers read it by.
    public static final PriceValue DEFAULT = EMPTY;

    public final double price;
    // The same number under the name other callers read it by.
    public final double value;

    public PriceValue(double price) {
        this.price = price;
        this.value = price;
    }

    @Override
    public final boolean isZero() {
        return price == 0.0;
    }

    @Override
    public final boolean equals(Object other) {
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching Double.hashCode;
        // isZero still treats -0.0 as zero.
        return other instanceof PriceValue && Double.compare(((PriceValue) other).price, price) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(price);
    }

    @Override
    public final String toString() {
        return "PriceValue(price=" + price + ")";
    }
}
