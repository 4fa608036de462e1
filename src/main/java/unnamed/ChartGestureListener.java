/*
 * Turns gestures on a chart view into calls on the static Chart API, with mode 2 holding all the
 * chart logic and a shared ChartTouchState carrying state from one callback to the next.
 * GestureDetector delivers onDown first: it either notes that another chart is selected
 * (selectionChanged) or sends pointerDown, stops any running fling and clears consumed. onScroll
 * and onFling then pan the chart or start FlingScroller. onLongPress and onSingleTapUp read
 * consumed, selectionChanged and the cursor mode to decide whether to enter cursor mode 1004, hand
 * a click to Chart, report object selection through the TypedDelegate, or open a ring menu in the
 * ChartsFragment. Mode 3 only claims double taps.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;


import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.ui.charts.ChartSurface;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.charts.ChartsMdiGroup;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

/**
 * One listener serves several targets. `mode` picks the branch and fixes the runtime type of
 * `target`: 2 is a ChartTouchState (modes 0 and 1, copies of Material's gesture handling, are in
 * ChartGestureListenerLibraryRoles). A
 * mismatched pair throws ClassCastException on the first gesture it handles. Modes with no case
 * get the default SimpleOnGestureListener result.
 */
public final class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    // Selects which kind of target this listener serves
    public final byte mode;
    public final Object target;

    public ChartGestureListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.mode) {
            // Mode 3 returns true for a double tap without calling into any chart code.
            case 3:
                e.getClass();
                e.getX();
                e.getY();
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 2:
                // getClass() acts as a null check: a null event throws NullPointerException before
                // any state changes.
                e.getClass();
                final ChartTouchState chartTouchState = (ChartTouchState) obj;
                // A touch on a chart other than the selected one only records the selection and
                // sets selectionChanged; no pointerDown is sent, and onSingleTapUp later swallows
                // the tap because of the flag.
                if (Chart.getSelectedChart() != chartTouchState.chartId) {
                    chartTouchState.selectedChart = Chart.getSelectedChart();
                    chartTouchState.selectionChanged = true;
                    return true;
                }
                int cursorMode = Chart.getCursorMode(chartTouchState.chartId);
                int i = chartTouchState.chartId;
                // In cursor mode 1000, cursorModeChanged is set only when pointerDown itself moved
                // the chart out of 1000; consumed and any running fling are left as they were on
                // this path.
                if (cursorMode == 1000) {
                    Chart.pointerDown(i, e.getX(), e.getY());
                    if (Chart.getCursorMode(chartTouchState.chartId) == 1000) {
                        return true;
                    }
                    chartTouchState.cursorModeChanged = true;
                } else {
                    Chart.pointerDown(i, e.getX(), e.getY());
                    // In any other mode, a fling still running from an earlier gesture is stopped:
                    // both scrollers are force-finished, the pending FlingScroller runnable is
                    // removed from the view and its directions are cleared, so a new touch halts
                    // the chart at once.
                    FlingScroller flingScroller = chartTouchState.flingScroller;
                    flingScroller.horizontalScroller.forceFinished(true);
                    flingScroller.verticalScroller.forceFinished(true);
                    flingScroller.touchState.view.removeCallbacks(flingScroller);
                    flingScroller.directionX = 0;
                    flingScroller.directionY = 0;
                    // Clearing consumed lets onLongPress and onSingleTapUp act for this new
                    // gesture.
                    chartTouchState.consumed = false;
                }
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 2:
                motionEvent2.getClass();
                final ChartTouchState chartTouchState = (ChartTouchState) obj;
                FlingScroller flingScroller = chartTouchState.flingScroller;
                // With scrolling disabled the fling is ignored; either way the method returns
                // false.
                if (!chartTouchState.scrollDisabled) {
                    flingScroller.getClass();
                    // Direction takes the opposite sign of the velocity: f = -1200 gives
                    // directionX 1, f = 800 gives -1, and 0 gives 0.
                    flingScroller.directionX = f < 0.0f ? 1 : f > 0.0f ? -1 : 0;
                    flingScroller.directionY = f2 < 0.0f ? 1 : f2 > 0.0f ? -1 : 0;
                    // Each scroller gets one axis of velocity, cast to int (850.7 becomes 850),
                    // starting from 0 with bounds of the whole int range so the fling is not
                    // clamped.
                    flingScroller.horizontalScroller.fling(0, 0, (int) f, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    flingScroller.verticalScroller.fling(0, 0, 0, (int) f2, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    // The first scroll step runs here only in cursor mode 0; in other modes the
                    // scrollers are loaded but run is not called from this method.
                    if (Chart.getCursorMode(chartTouchState.chartId) == 0) {
                        flingScroller.run();
                    }
                }
                return false;
            default:
                return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 2:
                e.getClass();
                final ChartTouchState chartTouchState = (ChartTouchState) obj;
                int i = chartTouchState.chartId;
                // A long press does nothing while a scale gesture is in progress or while consumed
                // is set.
                if (!chartTouchState.scaleDetector.isInProgress() && !chartTouchState.consumed) {
                    final TerminalHistory terminalHistory = Terminal.getInstance();
                    // Needs a terminal instance and a chart that is not in trade mode.
                    if (terminalHistory != null && !Chart.isTradeMode(i)) {
                        int[] iArr = terminalHistory.historyChartsList();
                        // Needs at least one entry in historyChartsList, plus either two or more
                        // entries or two or more indicator windows for this chart: one entry with
                        // two windows passes, one entry with one window does not.
                        if (iArr != null && iArr.length != 0 && (iArr.length >= 2 || terminalHistory.indicators.getWindows(i) != null && terminalHistory.indicators.getWindows(i).size() >= 2)) {
                            if (Chart.getCursorMode(i) == 0) {
                                // Switches to cursor mode 1004 only from mode 0, passing -1 rather
                                // than this chart's id, then refreshes the chart surface;
                                // onSingleTapUp can later set 1004 back to 0.
                                Chart.setCursorMode(-1, 1004);
                                ChartSurface.refresh();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onLongPress(e);
                return;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.mode) {
            case 2:
                motionEvent2.getClass();
                final ChartTouchState chartTouchState = (ChartTouchState) this.target;
                // Nothing moves when scrolling is disabled, when both distances are zero, or when
                // the down event is null.
                if (chartTouchState.scrollDisabled || (f == 0.0f && f2 == 0.0f) || motionEvent == null) {
                    return false;
                }
                // Both pointer positions and the distances since the last scroll go to Chart.move,
                // and the surface is redrawn at once.
                Chart.move(chartTouchState.chartId, motionEvent.getX(), motionEvent.getY(), motionEvent2.getX(), motionEvent2.getY(), f, f2);
                ChartSurface.refresh();
                return true;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            // No mode has its own case, so every confirmed tap gets the default result.
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // z never changes, so mode 2 returns true on every path except when there is no terminal
        // instance.
        boolean z = true;
        switch (this.mode) {
            case 2:
                e.getClass();
                final ChartTouchState chartTouchState = (ChartTouchState) this.target;
                // A tap whose onDown saw a different selected chart is swallowed here and still
                // reported as handled.
                if (!chartTouchState.selectionChanged) {
                    final TerminalObject terminal = Terminal.getInstance();
                    if (terminal == null) {
                        return false;
                    }
                    // Once consumed is set during the gesture, all tap handling is skipped.
                    if (!chartTouchState.consumed) {
                        // Read before Chart.click; the final 1004 check uses this earlier value.
                        int cursorMode = Chart.getCursorMode(chartTouchState.chartId);
                        // When Chart.click handles the tap in cursor mode 0 and objectTapTest
                        // finds an object, the delegate gets applyChartsOption(true) if any
                        // objects are selected afterwards and false if none are; the surface is
                        // refreshed either way.
                        if (Chart.click(chartTouchState.chartId, e.getX(), e.getY())) {
                            if (cursorMode == 0 && terminal.objectTapTest(chartTouchState.chartId, e.getX(), e.getY()) != null) {
                                if (!Chart.objectsSelectedGet(chartTouchState.chartId).isEmpty()) {
                                    TypedDelegate typedDelegate = chartTouchState.delegate;
                                    if (typedDelegate != null) {
                                        typedDelegate.applyChartsOption(true);
                                    }
                                } else {
                                    TypedDelegate typedDelegate2 = chartTouchState.delegate;
                                    if (typedDelegate2 != null) {
                                        typedDelegate2.applyChartsOption(false);
                                    }
                                }
                            }
                            ChartSurface.refresh();
                        } else if (Chart.contextMenuTapTest(chartTouchState.chartId, e.getX(), e.getY())) {
                            // A tap on the chart's context-menu spot: its fixed-scale work is in
                            // ChartGestureListenerOtherVersionRoles (another version's chart screen).
                        } else {
                            // This path handles a tap that neither Chart.click nor the
                            // context-menu test takes: with objects selected it only calls
                            // applyChartsOption(false), and with none it may open the ring menu.
                            if (!Chart.objectsSelectedGet(chartTouchState.chartId).isEmpty()) {
                                TypedDelegate typedDelegate4 = chartTouchState.delegate;
                                if (typedDelegate4 != null) {
                                    typedDelegate4.applyChartsOption(false);
                                }
                            } else {
                                TypedDelegate typedDelegate5 = chartTouchState.delegate;
                                if (typedDelegate5 != null) {
                                    int i2 = chartTouchState.chartId;
                                    float x2 = e.getX();
                                    float y2 = e.getY();
                                    // The delegate's target must be a ChartsFragment, or the cast
                                    // throws ClassCastException.
                                    ChartsFragment chartsFragment2 = (ChartsFragment) typedDelegate5.target;
                                    Terminal terminal2 = Terminal.getInstance();
                                    // Without a terminal the cursor mode counts as 0, and the
                                    // state check below is skipped.
                                    final int cursorMode2 = terminal2 == null ? 0 : Chart.getCursorMode(i2);
                                    // The ring menu opens only outside trade mode and, when a
                                    // terminal exists, only in cursor mode 0 with chart state 2.
                                    if (!Chart.isTradeMode(i2) && (terminal2 == null || (cursorMode2 == 0 && Chart.getState(i2) == 2))) {
                                        ChartsMdiGroup chartsMdiGroup = chartsFragment2.chartsGroup;
                                        View chartView = chartsMdiGroup != null ? chartsMdiGroup.findChart(i2) : null;
                                        if (chartView != null) {
                                            // Converts the tap from chart-view coordinates to
                                            // chart-container coordinates: a tap at x 40 in a
                                            // chart view at window x 100, with the container at
                                            // window x 20, gives f 120.
                                            int[] iArr = new int[2];
                                            chartView.getLocationInWindow(iArr);
                                            float f = x2 + iArr[0];
                                            float f2 = y2 + iArr[1];
                                            View view = chartsFragment2.chartContainer;
                                            if (view != null) {
                                                view.getLocationInWindow(iArr);
                                                f -= iArr[0];
                                                f2 -= iArr[1];
                                            }
                                            int period = Chart.getPeriod(i2);
                                            View view2 = chartsFragment2.chartContainer;
                                            if (view2 != null) {
                                                PopupWindow popupWindow = chartsFragment2.ringMenuPopup;
                                                // A ring menu already on screen is left alone, and
                                                // no second one is created.
                                                if (popupWindow == null || !popupWindow.isShowing()) {
                                                    FragmentActivity t = chartsFragment2.getActivity();
                                                    if (t != null) {
                                                        float dimensionPixelSize = chartsFragment2.getResources().getDimensionPixelSize(R.dimen.ring_menu_radius);
                                                        // Keep the ring menu inside the chart container
                                                        float minX = f < dimensionPixelSize ? dimensionPixelSize : f;
                                                        // With width 1000 and radius 150, f 50 becomes 150
                                                        // and f 950 becomes 850, so the centre stays at
                                                        // least one radius from each edge.
                                                        float menuX = f > view2.getWidth() - dimensionPixelSize ? view2.getWidth() - dimensionPixelSize : minX;
                                                        float minY = f2 < dimensionPixelSize ? dimensionPixelSize : f2;
                                                        float menuY = f2 > view2.getHeight() - dimensionPixelSize ? view2.getHeight() - dimensionPixelSize : minY;
                                                        // The new popup replaces the fragment's reference,
                                                        // and its callback is a ChartEventHandler for this
                                                        // chart in mode 3.
                                                        RingMenuPopup ringMenuPopup = new RingMenuPopup(t, period);
                                                        chartsFragment2.ringMenuPopup = ringMenuPopup;
                                                        ringMenuPopup.callback = new ChartEventHandler(chartsFragment2, i2, (byte) 3);
                                                        PopupHost popupHost = chartsFragment2.popupManager;
                                                        Context popupContext = ringMenuPopup.activity;
                                                        // The radius is read again from the popup's own
                                                        // activity and taken as 0 when it has none.
                                                        float radius = popupContext == null ? 0 : popupContext.getResources().getDimensionPixelSize(R.dimen.ring_menu_radius);
                                                        int offsetX = (int) (menuX - radius);
                                                        // Both offsets subtract the radius from the menu
                                                        // centre: for menuX 300, menuY 300, height 800 and
                                                        // radius 150 they are 150 and -650.
                                                        int offsetY = (int) (menuY - view2.getHeight() - radius);
                                                        // The popup is shown, and the soft keyboard hidden
                                                        // with flag 2 (HIDE_NOT_ALWAYS), only when the
                                                        // popup's activity is the app's base activity type
                                                        // and is neither finishing nor destroyed; otherwise
                                                        // the new popup is stored on the fragment without
                                                        // being shown here.
                                                        if (popupContext instanceof MetaTraderBaseActivity) {
                                                            Activity hostActivity = (MetaTraderBaseActivity) popupContext;
                                                            if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                                                                ((PopupPresenter) popupHost).showAt(ringMenuPopup, view2, offsetX, offsetY);
                                                                ((InputMethodManager) view2.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view2.getWindowToken(), 2);
                                                                // The opening animation needs the popup's content
                                                                // view and is skipped when that view is null.
                                                                View contentView = ringMenuPopup.getContentView();
                                                                if (contentView != null) {
                                                                    // The scale grows from half size over 150 ms, while
                                                                    // the rotation from -90 degrees runs on its own for
                                                                    // 200 ms, so the turn ends 50 ms after the growth.
                                                                    AnimatorSet animatorSet = new AnimatorSet();
                                                                    animatorSet.setDuration(150L);
                                                                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                                                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(contentView, View.SCALE_X, 0.5f, 1.0f);
                                                                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, 0.5f, 1.0f);
                                                                    ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(contentView, View.ROTATION, -90.0f, 0.0f);
                                                                    ofFloat3.setDuration(200L);
                                                                    ofFloat3.setInterpolator(new DecelerateInterpolator());
                                                                    ofFloat3.start();
                                                                    animatorSet.playTogether(ofFloat, ofFloat2);
                                                                    animatorSet.start();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Uses the cursor mode read before the click: 1004 is set back to
                                // 0, again with chart argument -1.
                                if (cursorMode == 1004) {
                                    Chart.setCursorMode(-1, 0);
                                }
                            }
                        }
                    }
                }
                return z;
            default:
                return super.onSingleTapUp(e);
        }
    }
}
