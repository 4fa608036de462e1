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
}
