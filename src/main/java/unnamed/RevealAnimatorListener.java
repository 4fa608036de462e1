/*
 * Reveal listener whose behaviour is chosen by a variant byte. Variant 0 forwards the start and
 * end of the animation to the view's reveal hooks. Any other value does nothing extra at start. At
 * end it expands the stored reveal radius to the maximum float and hands the state back to the
 * view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animation listener for reveal animation
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final byte variant;
    public final CircularRevealView revealView;

    public RevealAnimatorListener(CircularRevealView revealView, byte variant) {
        this.variant = variant;
        this.revealView = revealView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (variant) {
            case 0:
                revealView.onRevealEnd();
                break;
            default:
                // The state is read, changed and then passed back through setRevealInfo.
                // Float.MAX_VALUE is larger than any real view distance, so no finite size limits
                // it.
                RevealState revealInfo = revealView.getRevealInfo();
                revealInfo.radius = Float.MAX_VALUE;
                revealView.setRevealInfo(revealInfo);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (variant) {
            case 0:
                revealView.onRevealStart();
                return;
            default:
                // The adapter's default does nothing, so non-zero variants ignore the start.
                super.onAnimationStart(animation);
                return;
        }
    }
}
