/*
 * Corner size that scales with the bounds: a fixed fraction of the shorter side, compared and
 * hashed by that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements BoundsMeasurer {

	public final float fraction;

	public RelativeCornerSize(float fraction) {
		this.fraction = fraction;
	}

	@Override
	public final float measure(RectF rectF) {
		// E.g. a 200 x 100 rect with fraction 0.25 gives 100 * 0.25 = 25.
		return Math.min(rectF.width(), rectF.height()) * fraction;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof RelativeCornerSize)) return false;
		RelativeCornerSize relativeCornerSize = (RelativeCornerSize) obj;
		return fraction == relativeCornerSize.fraction;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{fraction});
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		// The percentage is truncated, so fraction 0.125 shows as 12.
		return StringHelper.appendWithSuffix((int) (fraction * 100.0f), "%", builder);
	}
}
