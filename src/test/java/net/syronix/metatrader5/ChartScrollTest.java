/*
 * One Robolectric test sends synthetic touch events straight to the chart's surface view and reads
 * the terminal's chart state to see their effect. touch() builds single-pointer events and pinch()
 * builds two-pointer ones. Both time each event 50 ms per step from one shared down time, so a
 * gesture is a down, some moves and an up. The right border reads 0 while the newest bars are
 * shown and grows when the chart is scrolled back; the scale is compared before and after a pinch.
 */
package net.syronix.metatrader5;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chart's surface takes touches: a drag to the right shows older bars, one back to the left
 * the newest again; a pinch scales the chart.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChartScrollTest {
    @Test
    public void aDragScrollsTheChart() throws Exception {
        // as ChartsTest starts: logged in to the data file's "Dana Tester", the chart tab shown
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:8000;tap:id/bottom_bar_chart;wait:1500");
        Terminal terminal = Terminal.getInstance();
        // The selected chart's id keys both the terminal calls and the lookup of the chart's
        // window.
        int chartId = Chart.getSelectedChart();
        // the chart's surface in its window of the screen's chart windows
        ChartsFragment screen = (ChartsFragment) ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getChildFragmentManager().getPrimaryNavigationFragment();
        // The surface is the first child of the chart's window in the screen's chart group.
        View surface = screen.chartsGroup.findChart(chartId).getChildAt(0);
        assertEquals(0, terminal.historyChartBorderRight(chartId));

        // the finger goes down, moves 300 px to the right: older bars come in from the left
        long down = SystemClock.uptimeMillis();
        // The finger moves from x 300 to 600 in ten steps of 30 px.
        touch(surface, down, 0, MotionEvent.ACTION_DOWN, 300);
        for (int step = 1; step <= 10; step++)
            touch(surface, down, step, MotionEvent.ACTION_MOVE, 300 + 30 * step);
        int shifted = terminal.historyChartBorderRight(chartId);
        assertTrue(shifted > 0);
        // and back again, held still before it is lifted: the newest bars are shown
        for (int step = 1; step <= 10; step++)
            touch(surface, down, 10 + step, MotionEvent.ACTION_MOVE, 600 - 30 * step);
        touch(surface, down, 40, MotionEvent.ACTION_MOVE, 300);
        touch(surface, down, 41, MotionEvent.ACTION_UP, 300);
        Launcher.steps(activity, "wait:1000");
        assertEquals(0, terminal.historyChartBorderRight(chartId));

        // two fingers spread apart: the chart's scale grows (wider bars, fewer shown)
        float scale = terminal.historyChartScaleGet(chartId);
        down = SystemClock.uptimeMillis();
        pinch(surface, down, 0, MotionEvent.ACTION_DOWN, 0);
        // The second pointer's down carries pointer index 1 in the action's index bits.
        pinch(surface, down, 1, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0);
        // The spread grows by 20 px per step, so fingers that start at 390 and 690 end at 190 and
        // 890.
        for (int step = 1; step <= 10; step++)
            pinch(surface, down, 1 + step, MotionEvent.ACTION_MOVE, 20 * step);
        // The pointer up keeps the final spread of 200, so the lift adds no movement.
        pinch(surface, down, 12, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200);
        pinch(surface, down, 13, MotionEvent.ACTION_UP, 200);
        Launcher.steps(activity, "wait:1000");
        assertTrue(terminal.historyChartScaleGet(chartId) > scale);
        // The pinch must not scroll the chart: the border stays at the newest bars.
        assertEquals(0, terminal.historyChartBorderRight(chartId));
    }

    /** two fingers at 540 -+ (150 + spread) on the surface's middle line (one for a down or up) */
    private static void pinch(View surface, long down, int step, int action, float spread) {
        // Down and up carry one pointer and every other action two. Masking strips the pointer
        // index, so a pointer down counts as two.
        int masked = action & MotionEvent.ACTION_MASK, count = masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits left of x 540 and pointer 1 right of it, each 150 px plus the spread
            // away.
            coords[i].x = 540 + (i == 0 ? -1 : 1) * (150 + spread);
            coords[i].y = 400;
        }
        // The trailing arguments give meta state 0, buttons 0, an x and y precision of 1, device
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(down, down + 50L * step, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    /** one touch event at x on the surface's middle line, step times 50 ms after the finger went down */
    private static void touch(View surface, long down, int step, int action, float x) {
        // The last argument is the meta state, 0 here.
        MotionEvent event = MotionEvent.obtain(down, down + 50L * step, action, x, 400, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }
}
