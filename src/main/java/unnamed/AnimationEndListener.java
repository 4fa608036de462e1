/*
 * Only the end callback is overridden, so start, repeat and cancel do nothing of their own, and
 * the action runs once per run of the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs an action when its animator ends (a cancelled animator ends too).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Action end;

    public AnimationEndListener(Action end) {
        this.end = end;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        end.invoke();
    }
}
