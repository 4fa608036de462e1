/*
 * Drives an insets animation one frame at a time. On each update it moves the animation's progress
 * to the animator's fraction and rebuilds an insets object with the builder for the running API
 * level. Inset types whose bit is set in mask get a value blended between the start and target
 * insets, and unmasked types are copied from the target. The result goes with this animation to
 * the view through InsetsDispatcher.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final ViewHolder animation;
    public final DataSourceHolder targetInsets;
    public final DataSourceHolder startInsets;
    public final int mask;
    public final View view;
    
    public InsetsAnimationUpdater(final ViewHolder animation, final DataSourceHolder targetInsets, final DataSourceHolder startInsets, final int mask, final View view) {
        this.animation = animation;
        this.targetInsets = targetInsets;
        this.startInsets = startInsets;
        this.mask = mask;
        this.view = view;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float fraction = valueAnimator.getAnimatedFraction();
        final ViewHolder a = this.animation;
        final BaseAnimator a2 = a.impl;
        // Progress must be set before the interpolated value is read, so that the value reflects
        // this frame's fraction.
        a2.setProgress(fraction);
        final float interpolatedValue = a2.getInterpolatedValue();
        final DataSourceHolder b2 = this.targetInsets;
        final InsetsBuilderBase builder;
        // Picks the newest builder the device supports, checking API levels from 36 down to 29,
        // with the legacy builder below that.
        if (Build.VERSION.SDK_INT >= 36) {
            builder = new InsetsBuilderApi36(b2);
        }
        else if (Build.VERSION.SDK_INT >= 35) {
            builder = new ViewControllerImpl(b2);
        }
        else if (Build.VERSION.SDK_INT >= 34) {
            builder = new EventDispatcher3(b2);
        }
        else if (Build.VERSION.SDK_INT >= 31) {
            builder = new InsetsBuilderApi31(b2);
        }
        else if (Build.VERSION.SDK_INT >= 30) {
            builder = new InsetsBuilderApi30(b2);
        }
        else if (Build.VERSION.SDK_INT >= 29) {
            builder = new InsetsBuilderApi29(b2);
        }
        else {
            builder = new InsetsBuilderLegacy(b2);
        }
        final int d = this.mask;
        // Each bit of the mask is one inset type; masked types are interpolated, the rest copied.
        int i = 1;
        // Covers the ten bits 1, 2, 4 and so on up to 512.
        while (i <= 512) {
            final boolean b3 = (d & i) == 0x0;
            final InsetsState a3 = b2.state;
            if (b3) {
                builder.setInsets(i, a3.getInsets(i));
            }
            else {
                final Event h2 = a3.getInsets(i);
                final Event h3 = this.startInsets.state.getInsets(i);
                // Each side's target-minus-start difference is scaled by 1 minus the interpolated
                // value, then rounded by adding 0.5 and truncating. Example: a target left of 100,
                // a start of 0 and an interpolated value of 0.25 give 100 × 0.75 = 75. The scaled
                // differences reach 0 when the interpolated value is 1.
                final float n = h2.left - h3.left;
                final float n2 = 1.0f - interpolatedValue;
                final int round = (int)(n * n2 + 0.5);
                final int round2 = (int)((h2.top - h3.top) * n2 + 0.5);
                final int round3 = (int)((h2.right - h3.right) * n2 + 0.5);
                final int round4 = (int)((h2.bottom - h3.bottom) * n2 + 0.5);
                builder.setInsets(i, DataSourceHolder.inset(h2, round, round2, round3, round4));
            }
            i <<= 1;
        }
        final View e = this.view;
        final DataSourceHolder a4 = builder.build();
        // Reports only this one animation as running.
        final List<ViewHolder> singletonList = Collections.singletonList(a);
        InsetsDispatcher.dispatchProgress(e, a4, singletonList);
    }
}
