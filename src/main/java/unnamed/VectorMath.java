/*
 * Reads the two floats back out of a packed long, works on them as plain floats and packs the
 * result again through OffsetPacking.
 */
package unnamed;

/**
 * Arithmetic on vectors packed by OffsetPacking.
 */
public abstract class VectorMath {
    public static float x(long vector) {
        // x sits in the high 32 bits as raw float bits; the int cast keeps exactly those bits
        // after the shift.
        return Float.intBitsToFloat((int) (vector >> 32));
    }

    public static float y(long vector) {
        // The cast keeps the low 32 bits, which hold y.
        return Float.intBitsToFloat((int) vector);
    }

    public static long add(long a, long b) {
        return OffsetPacking.pack(x(a) + x(b), y(a) + y(b));
    }

    public static long subtract(long a, long b) {
        return OffsetPacking.pack(x(a) - x(b), y(a) - y(b));
    }

    public static long scale(long vector, float factor) {
        return OffsetPacking.pack(x(vector) * factor, y(vector) * factor);
    }

    public static long divide(long vector, float divisor) {
        // A zero divisor follows float rules, giving infinities or NaN instead of throwing.
        return OffsetPacking.pack(x(vector) / divisor, y(vector) / divisor);
    }

    public static float dot(long a, long b) {
        return x(a) * x(b) + y(a) * y(b);
    }

    /**
     * The unit vector of the same direction; a zero vector is reported and gives 0.
     */
    public static long normalize(long vector) {
        return VectorMath2.normalizedVector(x(vector), y(vector));
    }
}
