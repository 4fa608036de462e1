/*
 * A FrameLayout that remembers which chart it shows and forwards period changes for that chart.
 * The jump button and the symbol click listener are public fields set from outside.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** One chart's window in the charts screen; its jump button is hidden by DispatchRunnable2 type 13. */
public class ChartWindow extends FrameLayout {
    public View jumpButton;
    /** The chart this window shows; 0 until the charts screen sets it. */
    public int chartId;
    /** Told when the symbol name in the window's title is tapped (ClickDispatcher2 kind 15). */
    public View.OnClickListener symbolNameClickListener;

    public ChartWindow(Context context) {
        super(context);
    }

    public final int getChartId() {
        return chartId;
    }

    /** Shows the window's chart in another period (timeframe). */
    public final void setPeriod(int period) {
        // Uses chartId as it stands at call time, so a call before the charts screen sets it
        // targets chart 0.
        net.syronix.metatrader5.Chart.setPeriod(chartId, period);
    }
}
