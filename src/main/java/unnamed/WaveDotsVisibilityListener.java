/*
 * Animator listener that drives WaveDotsButton's dotsProgressBar. Mode 0 makes it visible when an
 * animation starts, mode 1 sets it GONE when one ends, and every other callback falls to
 * AnimatorListenerAdapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.syronix.metatrader5.ui.blocks.WaveDotsButton;

public final class WaveDotsVisibilityListener extends AnimatorListenerAdapter {
    public final byte mode;
    public final WaveDotsButton button;

    public WaveDotsVisibilityListener(WaveDotsButton waveDotsButton, byte b) {
        this.mode = b;
        this.button = waveDotsButton;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                // A null animator throws NullPointerException here, and a button without the bar
                // is left as is.
                animator.getClass();
                View view = this.button.dotsProgressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // As in onAnimationEnd, a null animator fails here and a missing bar is skipped.
                animator.getClass();
                View view = this.button.dotsProgressBar;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
