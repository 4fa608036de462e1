/*
 * Each overload tests the low bound first, so when min exceeds max the result is min, e.g.
 * clamp(5, 10, 3) gives 10.
 */
package unnamed;

/**
 * Keeps a value inside [min, max].
 */
public abstract class IntRanges {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Same as the float clamp: a NaN value comes back as NaN, since the comparison fails and
     * Math.min keeps NaN.
     */
    public static float coerceIn(float value, float min, float max) {
        return clamp(value, min, max);
    }
}
