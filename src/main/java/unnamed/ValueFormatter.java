/*
 * Inherits all of FormatUtils' static helpers, so callers may reach them through this class too.
 */
package unnamed;

/**
 * The number and date formats of the app's info screens: those of FormatUtils, plus
 * {@link #formatValue}.
 */
public abstract class ValueFormatter extends FormatUtils {
    /**
     * The value rounded to digits decimals, with the trailing zeros trimmed: 0.12500000 with 8
     * digits gives "0.125".
     */
    public static String formatValue(int digits, double value) {
        // Digits come first here but second in formatNumber; true asks for the trimming.
        return formatNumber(value, digits, true);
    }
}
