/*
 * Animator listener that drives the animating flag on the owner's target. Mode 0 sets the flag to
 * true when an animation starts, and mode 1 clears it when an animation ends. Every other
 * callback, and every other mode, falls through to the adapter's default behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationVisibilityListener extends AnimatorListenerAdapter {
    /**
     * Selects the single callback this instance acts on, so marking both start and end takes two
     * listeners: one built with 0 and one with 1.
     */
    private final byte mode;
    private final VisibilityAnimator owner;

    public AnimationVisibilityListener(VisibilityAnimator owner, byte i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1: {
                owner.target.setAnimating(false);
                break;
            }
            default: {
                super.onAnimationEnd(animator);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0: {
                owner.target.setAnimating(true);
                break;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}
