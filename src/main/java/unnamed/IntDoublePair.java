/*
 * Immutable pair of a kind tag and a double. The no-argument form gives kind 1 with scale 0, and
 * the one-argument form gives kind 2 with the given scale.
 */
package unnamed;

import java.util.Objects;

public final class IntDoublePair {
    public static final IntDoublePair DEFAULT = new IntDoublePair();

    public final int kind;
    public final double scale;

    public IntDoublePair() {
        this.kind = 1;
        this.scale = 0;
    }

    public IntDoublePair(double scaleValue) {
        this.kind = 2;
        this.scale = scaleValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        IntDoublePair that = (IntDoublePair) obj;
        // Double.compare counts NaN equal to itself and 0.0 unequal to -0.0. new
        // IntDoublePair(0.0) differs from DEFAULT only by kind.
        return Double.compare(that.scale, scale) == 0 &&
                this.kind == that.kind;
    }

    /**
     * The price this pair carries: its scale, 0 for the unset DEFAULT.
     */
    public double getValue() {
        return scale;
    }

    @Override
    public int hashCode() {
        // Kind is hashed as kind - 1, which is 0 or 1 here because the constructors set only 1 or
        // 2.
        return Objects.hash(kind == 0 ? null : kind - 1, scale);
    }
}
