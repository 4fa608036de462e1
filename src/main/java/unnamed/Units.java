/*
 * Converts between volumes stored as longs in units of 1e-8 lots and lots as doubles; one lot is
 * 100000000 units.
 */
package unnamed;

/**
 * Conversions of the terminal's fixed-point units. Volumes are longs in 1e-8 lots.
 */
public abstract class Units {
    /**
     * A volume in lots: 150000000 gives 1.5.
     */
    public static double toDouble(long volume) {
        return volume / 1e8;
    }

    /**
     * Lots as a volume, rounded to the nearest unit: 1.5 gives 150000000.
     */
    public static long toVolume(double lots) {
        return Math.round(lots * 1e8);
    }
}
