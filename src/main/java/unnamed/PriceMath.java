/*
 * Holds a static helper that snaps a price to the symbol's tick grid and then trims it to the
 * symbol's decimal digits.
 */
package unnamed;

/**
 * Price arithmetic of a symbol.
 */
public abstract class PriceMath {

    /**
     * Rounds price to the nearest multiple of tickSize when tickSize is positive, then to digits
     * decimals. Example: 1.23456 with tick 0.00005 and 5 digits gives 1.23455.
     */
    public static double normalize(int digits, double price, double tickSize) {
        double value = price;
        // A zero or negative tick size skips the snapping, and only the decimal rounding applies.
        if (tickSize > 0.0) {
            value = Math.round(price / tickSize) * tickSize;
        }
        return CurveBuilder.roundToDecimals(digits, value);
    }
}
