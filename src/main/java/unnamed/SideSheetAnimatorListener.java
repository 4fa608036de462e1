/*
 * Animator update listener. On each frame it passes params and a value computed by lerpInt from
 * marginStart, the animated fraction and 0 to the sheet's a.f, then asks contentView for a new
 * layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int marginStart;
    public final View contentView;

    public SideSheetAnimatorListener(final SideSheetBehavior sheet, final ViewGroup.MarginLayoutParams params, final int marginStart, final View contentView) {
        this.sheet = sheet;
        this.params = params;
        this.marginStart = marginStart;
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.sheet.a.f(this.params, AnimationHelpers.lerpInt(this.marginStart, valueAnimator.getAnimatedFraction(), 0));
        // Changed layout params take effect only after a layout pass, which requestLayout
        // schedules.
        this.contentView.requestLayout();
    }
}
