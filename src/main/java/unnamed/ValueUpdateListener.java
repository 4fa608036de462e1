/*
 * Forwards each animation frame's value, together with a float fixed at construction, to a
 * ValueAnimationTarget.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimationTarget target;
    public final float fixedValue;

    public ValueUpdateListener(ValueAnimationTarget target, float fixedValue) {
        this.target = target;
        this.fixedValue = fixedValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Float assumes a float-valued animator; any other value type throws
        // ClassCastException here.
        this.target.onAnimatedValue((Float) valueAnimator.getAnimatedValue(), this.fixedValue);
    }
}
