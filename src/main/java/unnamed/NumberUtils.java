/*
 * Lets callers treat floating-point rounding residue as zero, using one threshold computed when
 * the class loads.
 */
package unnamed;

import net.syronix.metatrader5.types.SymbolInfo;

/**
 * Comparisons of the terminal's floating-point figures.
 */
public final class NumberUtils {
    /** the finest step the terminal shows: 10 to the power of -SymbolInfo.MAX_DIGITS */
    private static final double STEP = Math.pow(10, -SymbolInfo.MAX_DIGITS);

    private NumberUtils() {
    }

    /** true when the value is smaller in size than the finest step the terminal shows */
    public static boolean isZero(double value) {
        // The comparison is strict: a value of exactly one step in size is not zero.
        return Math.abs(value) < STEP;
    }
}
