package unnamed;

/**
 * What the rate dialog reports with a review choice: the sessions counted, the seconds of use
 * summed before the running session and the start of that session (seconds since the epoch).
 */
public final class RateStats {
    public static int sessions;
    public static long usage;
    public static long startTime = System.currentTimeMillis() / 1000L;

    private RateStats() {
    }

    /**
     * Counting starts again from now.
     */
    public static void reset() {
        sessions = 0;
        usage = 0L;
        startTime = System.currentTimeMillis() / 1000L;
    }
}
