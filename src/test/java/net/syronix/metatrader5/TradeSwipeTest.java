/*
 * Logs into an account, buys on EURUSD so one position is open, swipes that position's row on the
 * trade tab to slide its action buttons in, then closes the position through them. The TradeServer
 * is emptied and started before the buy, stopped while the gesture runs and started again for the
 * close, and the open positions are counted through the Terminal before and after.
 */
package net.syronix.metatrader5;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import stubs.terminal.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A trade tab row swiped to the left slides in its action buttons; the position's "Close" opens
 * the order screen on it, and closing there leaves no position.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeSwipeTest {

    @Test
    public void aSwipedPositionRowClosesThePositionThroughItsCloseButton() throws Exception {
        Network.online();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login and later scripts return the activity to carry on with.
        activity = Launcher.steps(activity, "wait:1000;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:3000");
        Terminal terminal = Terminal.getInstance();
        // Positions and orders left on the server are cleared before its start so that the one buy
        // below leaves exactly one position.
        TradeServer.get().current().positions.clear();
        TradeServer.get().current().orders.clear();
        TradeServer.get().start();
        activity = Launcher.steps(activity, "tap:id/bottom_bar_quotes;wait:500;tap:text/EURUSD;tap:text/New order;wait:1000;tap:id/button_buy;wait:3000;tap:id/bottom_bar_trade;wait:1500");
        // Exactly one position must exist before the swipe.
        assertEquals(1, positions(terminal).size());

        // the quotes hold still while the finger swipes: a tick redraws the list's rows, the swiped one too
        TradeServer.get().stop();
        // The row is the first view matching its id, so with one position it is that position's
        // row.
        ViewGroup row = (ViewGroup) Launcher.find(activity, "id/trade_position_row");
        // The touch events go to the list, its parent, which handles the swipe.
        ListView list = (ListView) row.getParent();
        // The container of the row's action buttons, hidden until the swipe slides it in.
        View actions = row.findViewById(R.id.delete_button);
        int[] at = new int[2];
        // The list's screen position turns row coordinates into the raw coordinates the events
        // need.
        list.getLocationOnScreen(at);
        // The gesture starts 10 px inside the row's right edge at its vertical middle; with the
        // list at (0, 200) and a row with right 1080, top 100 and height 120, it starts at (1070,
        // 260).
        float x = at[0] + row.getRight() - 10;
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        // All four events share this down time and are 50 ms apart, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves to the left, a quarter and then half of the list's width, before the finger
        // lifts: on a 1080 px list, 270 px and then 540 px.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x - list.getWidth() / 4f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x - list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
        // A second of waiting lets the slide finish before the buttons are checked.
        activity = Launcher.steps(activity, "wait:1000");
        assertEquals(View.VISIBLE, actions.getVisibility());
        // A translation of 0 within half a pixel means the actions are fully slid in.
        assertEquals(0f, actions.getTranslationX(), 0.5f);
        assertEquals(View.VISIBLE, actions.findViewById(R.id.close).getVisibility());

        // The server runs again so the close order can be executed.
        TradeServer.get().start();
        Launcher.steps(activity, "tap:id/close;wait:1000;tap:id/button_close;wait:3000");
        // Closing on the order screen must leave no positions.
        assertTrue(positions(terminal).isEmpty());
    }

    /**
     * Fills a new list from the Terminal on each call, so every check reads the current positions.
     */
    private static List<TradePosition> positions(Terminal terminal) {
        List<TradePosition> positions = new ArrayList<>();
        terminal.tradePositionsGet(positions);
        return positions;
    }
}
