/*
 * Scroller whose startScroll uses fixedDuration when it is set; otherwise it multiplies the
 * requested duration by scrollScale and truncates toward zero. For example, 250 ms at scale 2.0
 * becomes 500 ms. scrollScale starts at 0.0, so until it or fixedDuration is set every scroll gets
 * zero duration.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
	public double scrollScale;
	public Integer fixedDuration;

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		Integer fixed = this.fixedDuration;

		int scrollDuration;
		if (fixed != null) {
			scrollDuration = fixed;
		} else {
			scrollDuration = (int) ((double) duration * this.scrollScale);
		}

		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
}
