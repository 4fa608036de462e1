/*
 * Ties a ValueAnimator to the candle style preview: each frame copies the animated float into the
 * view and asks it to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import net.syronix.metatrader5.ui.widgets.CandleStylePreviewView;

/**
 * Moves the candle style preview to each animated progress value and redraws it.
 */
public final class PreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CandleStylePreviewView preview;
    public final byte kind;

    public PreviewUpdateListener(CandleStylePreviewView preview, byte kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator runs over float values; an animator over ints would throw
        // ClassCastException here.
        preview.animationProgress = (Float) animation.getAnimatedValue();
        preview.invalidate();
    }
}
