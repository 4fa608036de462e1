/*
 * Float geometry helpers, with 2D vectors packed into a long by OffsetPacking.pack.
 */
package unnamed;

public abstract class VectorMath2 {
    public static final long ZERO_VECTOR;
    public static final float PI;
    public static final float TWO_PI;
    
    static {
        ZERO_VECTOR = OffsetPacking.pack(0.0f, 0.0f);
        PI = 3.1415927f;
        TWO_PI = 6.2831855f;
    }
    
    
    public static final float polarAngle(float x, float y) {
        float atan2 = (float)Math.atan2(y, x);
        // atan2 returns values in (-π, π]; adding 2π and taking the remainder maps the angle into
        // [0, 2π). For example, (0, -1) gives -π/2, which becomes 3π/2.
        return (atan2 + VectorMath2.TWO_PI) % VectorMath2.TWO_PI;
    }
    
    public static final long normalizedVector(float x, float y) {
        float sqrt = (float)Math.sqrt(y * y + x * x);
        if (sqrt > 0.0f) {
            return OffsetPacking.pack(x / sqrt, y / sqrt);
        }
        // A zero-length vector cannot be normalized, so it logs an error and returns 0L.
        Logger2.error("Required distance greater than zero");
        return 0L;
    }
    
    public static final float lerp(float x, float y, float n) {
        // n = 0 gives x, n = 1 gives y, and n = 0.5 gives their midpoint.
        return n * y + (1.0f - n) * x;
    }
    
    public static final float floatMod(float n, float n2) {
        // Keeps the result non-negative for positive n2: floatMod(-1, 3) gives -1 % 3 = -1, then
        // (-1 + 3) % 3 = 2.
        return (n % n2 + n2) % n2;
    }

    public static long rotateVector(float radius, float angle) {
        final double angleRad = angle;
        final float cos = (float) Math.cos(angleRad);
        final float sin = (float) Math.sin(angleRad);
        // Builds the point at the given radius and angle in radians, then offsets it by
        // ZERO_VECTOR.
        return VectorMath.add(VectorMath.scale(OffsetPacking.pack(cos, sin), radius), VectorMath2.ZERO_VECTOR);
    }

}
