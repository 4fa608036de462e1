/*
 * Routes every touch on a chart surface through the scale detector first and the gesture detector
 * second; both share this object's flags with the gesture listener. Each first-finger down clears
 * the flags, and the detectors set them as gestures are recognized. onTouch then finishes the
 * event: a down marked as a selection selects this chart, and every up reports the pointer
 * release. The pinch callbacks read and write the chart's scale through the terminal and redraw
 * after each step.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartSurface;

/**
 * The touches of one chart's surface and the state its gestures share: taps, drags, flings and
 * long presses go to ChartGestureListener (mode 2), a pinch scales the chart. A pinch takes the
 * touch: the chart does not scroll under it, and no tap or long press follows it.
 */
public final class ChartTouchState implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Stays 0 until the owner sets it; every Chart and terminal call uses it.
     */
    public int chartId;
    // the selected chart when a touch on this one selected it; the touch does nothing more
    public int selectedChart = -1;
    public boolean selectionChanged;
    // the touch ended the drawing of an object (cursor mode 1000)
    public boolean cursorModeChanged;
    /**
     * Set by onScaleBegin together with scrollDisabled. Both stay set until the next first-finger
     * down.
     */
    public boolean consumed;
    public boolean scrollDisabled;
    // the chart screen (ChartsFragment), told of a selected object
    public TypedDelegate delegate;
    // the surface touched
    public View view;
    /**
     * Built with this state so that fling scrolling can read and update the shared flags.
     */
    public final FlingScroller flingScroller;
    public final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ChartTouchState(Context context) {
        flingScroller = new FlingScroller(this, context);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ChartGestureListener(this, (byte) 2));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view = v;
        int action = event.getActionMasked();
        // Flags reset only on the first finger down. A second finger, which arrives as
        // ACTION_POINTER_DOWN, keeps them during a pinch.
        if (action == MotionEvent.ACTION_DOWN) {
            selectionChanged = false;
            cursorModeChanged = false;
            consumed = false;
            scrollDisabled = false;
        }
        // The scale detector runs first, so a pinch starting on this event has set scrollDisabled
        // before any scroll callback of the same event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Read after both detectors ran, so a down that the gesture listener marked as a selection
        // selects this chart at once.
        if (action == MotionEvent.ACTION_DOWN && selectionChanged) {
            Chart.setSelectChart(chartId);
            ChartSurface.refresh();
        } else if (action == MotionEvent.ACTION_UP) {
            // Every lift of the last finger reports its position, whatever gesture came before.
            Chart.pointerUp(chartId, event.getX(), event.getY());
            ChartSurface.refresh();
        }
        // Always true, so the view keeps receiving the rest of every gesture.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Terminal terminal = Terminal.getInstance();
        // Without a terminal the pinch is refused, and the detector then reports no scale steps
        // for it.
        if (terminal == null)
            return false;
        scrollDisabled = true;
        consumed = true;
        // The scale at the start is handed over as the base for the gesture.
        terminal.historyChartScaleBegin(chartId, terminal.historyChartScaleGet(chartId));
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null)
            return false;
        // The detector's factor is relative to the previous event, so it is applied step by step.
        // For example, scale 2.0 with factor 1.1 becomes 2.2.
        terminal.historyChartScaleSet(chartId, terminal.historyChartScaleGet(chartId) * detector.getScaleFactor());
        ChartSurface.refresh();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Terminal terminal = Terminal.getInstance();
        if (terminal != null)
            terminal.historyChartScaleEnd(chartId);
        ChartSurface.refresh();
    }
}
