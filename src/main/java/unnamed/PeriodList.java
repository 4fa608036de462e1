/*
 * Lists the chart periods as packed ints and turns any of them into a short label; callers read
 * the shared array through periods() to get their own copy.
 */
package unnamed;

/**
 * The chart periods in display order. Minute periods are their minute count, hour periods 16384
 * plus the hours, daily 16408, weekly 32769 and monthly 49153.
 */
public abstract class PeriodList {
    public static final int[] PERIODS = {
            1, 2, 3, 4, 5, 6, 10, 12, 15, 20, 30,
            16385, 16386, 16387, 16388, 16390, 16392, 16396,
            16408, 32769, 49153
    };

    /**
     * A copy of the 21 periods, so callers may change it.
     */
    public static int[] periods() {
        // clone gives a fresh array, so a caller's changes never reach PERIODS or other callers.
        return PERIODS.clone();
    }

    /**
     * Short name of a period: "M5", "H4", "D1", "W1", "MN".
     */
    public static String label(int period) {
        if (period == 49153) {
            return "MN";
        }
        if (period == 32769) {
            return "W1";
        }
        if (period == 16408) {
            return "D1";
        }
        // Any other value above 16384 counts as hours, so 16388 gives "H4"; the three fixed codes
        // are checked first because 16408 would otherwise come out as "H24".
        if (period > 16384) {
            return "H" + (period - 16384);
        }
        // Everything at or below 16384 is minutes, so 15 gives "M15".
        return "M" + period;
    }
}
