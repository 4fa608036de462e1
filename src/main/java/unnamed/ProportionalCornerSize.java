/*
 * Gives the corner size for a rectangle: the fixed cornerRadius is passed to NumberRanges.clamp
 * with bounds 0 and half the shorter side. Equality and hashing use only cornerRadius.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalCornerSize implements BoundsMeasurer {
    public final float cornerRadius;

    public ProportionalCornerSize(final float cornerRadius) {
        super();
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final float measure(final RectF rectF) {
        // For a 100 by 40 rectangle the upper bound is min(50, 20) = 20.
        final float measure = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        return NumberRanges.clamp(this.cornerRadius, 0.0f, measure);
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ProportionalCornerSize && this.cornerRadius == ((ProportionalCornerSize)o).cornerRadius);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.cornerRadius });
    }
}
