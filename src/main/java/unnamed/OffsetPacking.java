/*
 * Raw bits keep NaN payloads intact, and masking y to its low 32 bits stops its sign extension
 * from overwriting x's bits.
 */
package unnamed;

/**
 * A 2D point or vector packed into one long: the float bits of x in the high 32 bits, of y in the
 * low 32 bits.
 */
public abstract class OffsetPacking {
    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
