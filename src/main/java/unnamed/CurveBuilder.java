/*
 * Rounds a double to between 0 and 9 decimal places, with halves rounded away from zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CurveBuilder {
    public static final double[] POWERS_OF_TEN = {1.0d, 10.0d, 100.0d, 1000.0d, 10000.0d, 100000.0d, 1000000.0d, 1.0E7d, 1.0E8d, 1.0E9d};

    public static double roundToDecimals(int i, double d) {
        // Out-of-range counts are clamped, so 12 becomes 9 and -3 becomes 0.
        if (i >= 10) {
            i = 9;
        } else if (i < 0) {
            i = 0;
        }
        double d2 = POWERS_OF_TEN[i];
        // Example: roundToDecimals(2, 3.14159) splits into 3 and 0.14159, scales to 14.159, adds
        // 0.5000001, truncates to 14, and returns 3.14.
        double[] dArr = {(long) d, d % 1.0d};
        double d3 = dArr[1] * d2;
        dArr[1] = d3;
        if (d > 0.0d) {
            dArr[1] = d3 + 0.5000001d;
        } else {
            dArr[1] = d3 - 0.5000001d;
        }
        double[] dArr2 = {(long) dArr[1], dArr[1] % 1.0d};
        return (dArr2[0] / d2) + dArr[0];
    }
}
