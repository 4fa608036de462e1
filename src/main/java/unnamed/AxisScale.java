/*
 * Turns a volume, its limits and the symbol's volume step into the two button steps, returned
 * together in one AxisScale.
 */
package unnamed;

/**
 * The two step sizes of the volume picker's buttons for the current volume: step is the small one
 * and minorStep the one ten times larger. Both follow the volume's order of magnitude (from 1 lot
 * up a small step is 0.1 lot, from 0.1 lot 0.01 lot...), are never below the symbol's volume step
 * and are negative when stepping down. Stepping down from a round value uses the lower magnitude,
 * so 1 lot goes down to 0.99 and 0.9 rather than to 0.
 */
public final class AxisScale {
    public final long step;
    public final long minorStep;

    public AxisScale(long step, long minorStep) {
        this.step = step;
        this.minorStep = minorStep;
    }

    public static AxisScale calculateScale(long volume, long volumeMin, long volumeMax, long volumeStep, boolean up) {
        long unit = Math.max(volumeStep, 1L);
        // Going down measures from one unit below the volume, so a round volume of 10000 counts as
        // 9999 and falls into the lower magnitude.
        long reference = up ? volume : volume - 1;
        // The reference never drops below volumeMin or one unit, so even a volume at the minimum
        // gets a step of at least one unit.
        reference = Math.max(reference, Math.max(volumeMin, unit));
        long decade = 1L;
        while (decade <= Long.MAX_VALUE / 10 && decade * 10 <= reference) {
            decade *= 10;
        }
        // Example with unit 1, volume 10000, going down: reference 9999, decade 1000, small 100,
        // large 1000, giving -100 and -1000; going up gives 1000 and 10000.
        long small = Math.max(unit, decade / 10 / unit * unit);
        long large = small * 10;
        return up ? new AxisScale(small, large) : new AxisScale(-small, -large);
    }
}
