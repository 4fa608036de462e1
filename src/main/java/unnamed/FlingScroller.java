/*
 * Runs a chart fling frame by frame on two Scrollers, one per axis. Each run reads the current
 * velocity of every axis still moving and applies the direction sign. It passes the result to
 * Chart.move and requests a render, then reposts itself every 10 ms. Once both scrollers finish,
 * it calls Chart.stopMove. The caller must start the scrollers and set directionX and directionY
 * before posting this.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ui.charts.ChartSurface;

public final class FlingScroller implements Runnable {
    public final ChartTouchState touchState;
    public final Scroller horizontalScroller;
    public final Scroller verticalScroller;
    /**
     * The sign multiplier for its axis; left at 0, that axis adds no movement.
     */
    public int directionX = 0;
    public int directionY = 0;

    public FlingScroller(ChartTouchState chartTouchState, Context context) {
        this.touchState = chartTouchState;
        this.horizontalScroller = new Scroller(context);
        this.verticalScroller = new Scroller(context);
    }

    @Override
    public final void run() {
        Scroller scroller = this.horizontalScroller;
        boolean horizontalRunning = scroller.computeScrollOffset();
        Scroller scroller2 = this.verticalScroller;
        boolean verticalRunning = scroller2.computeScrollOffset();
        ChartTouchState chartTouchState = this.touchState;
        if (horizontalRunning || verticalRunning) {
            float verticalVelocity = 0.0f;
            // For example, a velocity of 500 with direction 1 gives 500*1*10 = 5000, which becomes
            // 5.0 after the division by 1000 below.
            float horizontalVelocity = horizontalRunning ? (scroller.getCurrVelocity() * this.directionX) * 10.0f : 0.0f;
            if (verticalRunning) {
                verticalVelocity = (scroller2.getCurrVelocity() * this.directionY) * 10.0f;
            }
            // velocities are per second; scale them to the 10 ms frame step
            if (!Chart.move(chartTouchState.chartId, 0.0f, 0.0f, 0.0f, 0.0f, horizontalVelocity / 1000.0f, verticalVelocity / 1000.0f)) {
                // If Chart.move returns false, both flings end, so the isFinished check below
                // calls stopMove instead of reposting.
                scroller.forceFinished(true);
                scroller2.forceFinished(true);
            }
            ChartSurface.requestRender();
        }
        // Checked after each step, so a forced finish stops the loop in this same pass.
        if (scroller.isFinished() && scroller2.isFinished()) {
            Chart.stopMove(chartTouchState.chartId);
        } else {
            chartTouchState.view.postDelayed(this, 10L);
        }
    }
}
