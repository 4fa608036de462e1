/*
 * Only the end of the animation has an effect: it marks the preview as no longer animating, pins
 * its progress at 1 and invalidates it so the final state is redrawn. Start, cancel and repeat do
 * nothing.
 */
package unnamed;

import android.animation.Animator;

import net.syronix.metatrader5.ui.widgets.CandleStylePreviewView;

public final class PreviewAnimationListener implements Animator.AnimatorListener {
    public final CandleStylePreviewView preview;

    public PreviewAnimationListener(CandleStylePreviewView preview) {
        this.preview = preview;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        preview.animating = false;
        preview.animationProgress = 1f;
        preview.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
