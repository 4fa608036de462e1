/*
 * On each frame the animated price goes into one of two chart fields, chosen once by the first
 * flag, and then a redraw is requested so the line follows the animation.
 */
package unnamed;

import android.animation.ValueAnimator;

import net.syronix.metatrader5.trade.dialog.ui.TradeDialogTickChartView;

/**
 * Moves the tick chart's bid line (first) or ask line along its price animation
 * (TradeDialogTickChartView.animateRange) and redraws the chart at each step.
 */
public final class AnimateRangeListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean first;
    public final TradeDialogTickChartView view;

    public AnimateRangeListener(boolean first, TradeDialogTickChartView view) {
        this.first = first;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does, and each value is widened to
        // double, so 1.1f arrives as about 1.100000023841858.
        double price = ((Float) animation.getAnimatedValue()).doubleValue();
        if (first) {
            view.bidPrice = price;
        } else {
            view.askPrice = price;
        }
        view.invalidate();
    }
}
