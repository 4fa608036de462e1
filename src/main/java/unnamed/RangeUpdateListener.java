/*
 * Interpolates linearly from the start range given at construction to the view's target fields.
 * The targets are read on every frame, so a target moved mid-animation is followed.
 */
package unnamed;

import android.animation.ValueAnimator;

import net.syronix.metatrader5.trade.dialog.ui.TradeDialogTickChartView;

/**
 * Moves the tick chart's visible price range from where it was when the animation started
 * (fromMin, fromMax) towards its target range as the animation runs from 0 to 1, and redraws it.
 */
public final class RangeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TradeDialogTickChartView view;
    public final double fromMin;
    public final double fromMax;

    public RangeUpdateListener(TradeDialogTickChartView view, double fromMin, double fromMax) {
        this.view = view;
        this.fromMin = fromMin;
        this.fromMax = fromMax;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, or the cast throws. Example: fromMin 100, targetMin
        // 110 and fraction 0.25 give rangeMin 102.5.
        double fraction = ((Float) animation.getAnimatedValue()).doubleValue();
        view.rangeMin = fromMin + (view.targetMin - fromMin) * fraction;
        view.rangeMax = fromMax + (view.targetMax - fromMax) * fraction;
        view.invalidate();
    }
}
