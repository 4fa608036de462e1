package net.syronix.metatrader5;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import stubs.terminal.TradeServer;
import unnamed.FragmentRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        Terminal terminal = Terminal.getInstance();
        byte[] server = ServersBase.getInstance().getServerHash("Harbor-Demo");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                terminal.network.connectToAccount(5012346L, server, null, null, true, null, false, false, continuation));
        idle(2);
        TradeServer.get().current().positions.clear();
        TradeServer.get().current().orders.clear();
        TradeServer.get().start();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        TradeFragment trade = tradeTab(host);
        TradeAction buy = new TradeAction();
        buy.symbol = "EURUSD";
        new NewOrderUseCase((FragmentRouter) trade.viewModelFactory, Terminal::getInstance).navigateToOrder(buy, R.id.nav_trade);
        idle(1);
        ((OrderFragment) screen(host)).buyButton.performClick();
        idle(3);
        assertEquals(1, positions(terminal).size());

        trade = tradeTab(host);
        ListView list = trade.listView;
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        View actions = row.findViewById(R.id.delete_button);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        float x = at[0] + row.getRight() - 10;
        float y = at[1] + row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x - list.getWidth() / 4f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x - list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
        idle(1);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(0f, actions.getTranslationX(), 0.5f);
        View close = actions.findViewById(R.id.close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        idle(1);
        OrderFragment order = (OrderFragment) screen(host);
        order.closeButton.performClick();
        idle(3);
        assertTrue(positions(terminal).isEmpty());
    }

    private static TradeFragment tradeTab(NavHostFragment host) {
        host.getNavController().navigate(R.id.nav_trade);
        idle(1);
        TradeFragment trade = (TradeFragment) screen(host);
        trade.refresh();
        idle(1);
        return trade;
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<TradePosition> positions(Terminal terminal) {
        List<TradePosition> positions = new ArrayList<>();
        terminal.tradePositionsGet(positions);
        return positions;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
