/*
 * Runs a completion callback when an animator ends: only kind 3 acts, calling onComplete on the
 * target cast to ImageTaskHolder, and every other kind ignores the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of an animation. Kind 3 tells the ImageTaskHolder that a scale animation is done.
 */
public final class ScaleListener extends AnimatorListenerAdapter {
    /**
     * Typed as Object, but kind 3 needs an ImageTaskHolder here or the cast throws
     * ClassCastException.
     */
    public final Object target;
    public final byte kind;

    public ScaleListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 3:
                // The scale back to full size has no follow-up.
                if (target != null) {
                    ((ImageTaskHolder) target).onComplete();
                }
                return;
        }
    }
}
