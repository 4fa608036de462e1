/*
 * A static helper, never instantiated, that snaps a value to a step grid and rounds it to a fixed
 * number of decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds a price for the trade dialog's tick chart.
 */
public final class PriceRounder {
    private PriceRounder() {
    }

    /**
     * Rounds value to the nearest multiple of step (when step is positive), then to digits
     * decimal places, half up.
     */
    public static double round(int digits, double value, double step) {
        double rounded = step > 0.0 ? Math.round(value / step) * step : value;
        // NaN and infinities come back unchanged, because BigDecimal.valueOf cannot represent
        // them.
        if (Double.isNaN(rounded) || Double.isInfinite(rounded)) {
            return rounded;
        }
        // Negative digits count as 0, so the result is then a whole number.
        return BigDecimal.valueOf(rounded).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).doubleValue();
    }
}
