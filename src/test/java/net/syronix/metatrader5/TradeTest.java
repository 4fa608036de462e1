package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.NewOrderUseCase;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import unnamed.FragmentRouter;
import unnamed.HistoryUtils;
import unnamed.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trade and history: on a listed account, a market buy from the order screen opens a position
 * that the trade tab lists with its margin; closing it from the order screen leaves the deal in
 * today's history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeTest {

    @Test
    public void aMarketBuyOpensAPositionAndItsCloseLeavesADealInTodaysHistory() throws Exception {
        // the device is online
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        Terminal terminal = Terminal.getInstance();
        byte[] server = ServersBase.getInstance().getServerHash("Harbor-Demo");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                terminal.network.connectToAccount(5012346L, server, null, null, true, null, false, false, continuation));
        idle(2);
        assertEquals(4, terminal.network.networkConnectionStatus());

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_trade);
        idle(1);
        TradeFragment trade = (TradeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        TradeAction buy = new TradeAction();
        buy.symbol = "EURUSD";
        new NewOrderUseCase((FragmentRouter) trade.viewModelFactory, Terminal::getInstance).navigateToOrder(buy, R.id.nav_trade);
        idle(1);
        OrderFragment order = (OrderFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        order.buyButton.performClick();
        idle(3);

        List<TradePosition> positions = new ArrayList<>();
        assertTrue(terminal.tradePositionsGet(positions));
        assertEquals(1, positions.size());
        TradePosition position = positions.get(0);
        assertEquals("EURUSD", position.symbol);
        TradeInfoRecord info = new TradeInfoRecord();
        assertTrue(terminal.tradeGetInfo(info));
        assertTrue(info.margin > 0);
        host.getNavController().navigate(R.id.nav_trade);
        idle(1);
        trade = (TradeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        trade.refresh();
        assertEquals(position.id, ((TradePosition) trade.getItemAt(0)).id);

        // the trade tab's "close" opens the order screen on the position in close mode
        Bundle args = new Bundle();
        TradeAction close = TradeAction.fromPosition(position, terminal.symbolsInfo("EURUSD"));
        args.putString("symbol", close.symbol);
        args.putParcelable("trade_transaction", close);
        args.putInt("parent_fragment", R.id.nav_trade);
        args.putInt("action", 1);
        host.getNavController().navigate(R.id.nav_order, args);
        idle(1);
        order = (OrderFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        order.closeButton.performClick();
        idle(3);

        positions.clear();
        terminal.tradePositionsGet(positions);
        assertEquals(0, positions.size());
        long to = TimeUtils.endOfToday();
        HistoryUtils.setHistoryPeriod(0, TimeUtils.startOfPeriod(to, 0), to);
        idle(1);
        boolean closed = false;
        for (int i = 0; i < terminal.tradeHistoryDealsCount(); i++) {
            TradeDeal deal = terminal.tradeHistoryDealAt(i);
            closed |= deal.positionId == position.id && deal.entry == 1;
        }
        assertTrue(closed);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
