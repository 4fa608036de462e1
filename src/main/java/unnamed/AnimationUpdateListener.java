/*
 * Every frame goes to a target whose type is set by kind: the update listener gets the animator
 * itself and can read its fraction or time, while the Function1 gets only the current value.
 */
package unnamed;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/**
 * Hands each frame of an animator on. Kind 3 passes the animator to an update listener; any
 * other kind passes the animated value to a Function1.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    public AnimationUpdateListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind 3 is the only listener case, so any other kind casts target to Function1 and throws
        // ClassCastException if it is not one.
        if (kind == 3) {
            ((ValueAnimator.AnimatorUpdateListener) target).onAnimationUpdate(animation);
        } else {
            ((Function1) target).invoke(animation.getAnimatedValue());
        }
    }
}
