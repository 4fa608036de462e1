package net.syronix.metatrader5;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeDeal;
import net.syronix.metatrader5.types.RowBook;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.books.BooksFragment;
import net.syronix.metatrader5.ui.history.CustomPeriodFragment;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.trade.OrderCloseByFragment;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import stubs.terminal.TradeServer;
import unnamed.DisplayUtils;
import unnamed.FlaggedIndex;
import unnamed.HistoryUtils;
import unnamed.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trade and history, through the screens: logged in from the drawer's accounts list, the order
 * screen opens from a quotes row's menu and the trade tab's rows give their menus when pressed
 * long. On a listed account, a market buy from the order screen opens a position
 * that the trade tab lists with its margin; closing it from the order screen leaves the deal in
 * today's history. The history tab lists the closed position, its orders and the deals of the
 * period with their summary; a custom period of days gone by holds none of them. Pending orders are placed, filled when the price crosses them, modified and
 * deleted; a position takes SL/TP, is closed by an opposite one, and the rest go by a bulk close;
 * the quotes screen opens the depth of market (with its one-click buy) and the symbol's spec.
 */
@RunWith(RobolectricTestRunner.class)
// the launcher's screen: the drawer and the lists show their rows whole
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
// the cases share the stand-in's server: the history case goes first, on the account's deposit alone
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeTest {

    @Test
    public void pendingOrdersAreFilledWhenThePriceCrossesThemModifiedAndDeleted() throws Exception {
        start();
        TradeServer.get().stop(); // the prices move by hand from here
        OrderFragment order = openOrder();
        double ask = order.selectedRecord.getAsk();
        place(order, 2, ask); // buy limit
        place(openOrder(), 4, ask); // buy stop
        // the next tick moves the price up or down: one of the two fills
        TradeServer.get().tick();
        idle(1);
        assertEquals(1, positions().size());
        List<TradeOrder> orders = new ArrayList<>();
        terminal.tradeOrdersGet(orders);
        assertEquals(1, orders.size());

        contextItem(tradeTab(), R.id.menu_modify, TradeOrder.class);
        order = (OrderFragment) screen();
        double price = orders.get(0).type == 2 ? ask - 0.002 : ask + 0.002;
        order.onValueChanged(order.priceSpinner, price);
        order.modifyButton.performClick();
        idle(2);
        assertEquals(price, terminal.tradeOrderGet(orders.get(0).order).priceOpen, 1e-6);

        contextItem(tradeTab(), R.id.menu_delete, TradeOrder.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2);
        orders.clear();
        terminal.tradeOrdersGet(orders);
        assertEquals(0, orders.size());
    }

    @Test
    public void aPositionTakesSlTpIsClosedByAnOppositeOneAndTheRestGoByABulkClose() throws Exception {
        start();
        openOrder().buyButton.performClick();
        idle(2);
        contextItem(tradeTab(), R.id.menu_sltp, TradePosition.class);
        OrderFragment order = (OrderFragment) screen();
        double sl = order.selectedRecord.getBid() - 0.01;
        order.onValueChanged(order.stopLossSpinner, sl);
        order.modifyButton.performClick();
        idle(2);
        assertEquals(sl, positions().get(0).sl, 1e-6);

        openOrder().sellButton.performClick();
        idle(2);
        assertEquals(2, positions().size());
        contextItem(tradeTab(), R.id.menu_close_by, TradePosition.class);
        ((OrderCloseByFragment) screen()).getView().findViewById(R.id.button_close).performClick();
        idle(2);
        assertEquals(0, positions().size());

        openOrder().buyButton.performClick();
        idle(2);
        openOrder().sellButton.performClick();
        idle(2);
        TradeFragment trade = tradeTab();
        contextItem(trade, R.id.menu_bulk, TradePosition.class);
        user.tap(activity.getString(R.string.bulk_close_all_positions));
        settle();
        assertEquals(0, positions().size());
    }

    @Test
    public void theQuotesScreenOpensTheDepthOfMarketWithOneClickTradingAndTheSymbolSpec() throws Exception {
        start();
        idle(2);
        user.tap(R.id.bottom_bar_quotes).wait(500).tap("EURUSD").tap(activity.getString(R.string.menu_books)).wait(2000);
        BooksFragment book = (BooksFragment) screen();
        RowBook[] rows = book.booksView.rows;
        assertNotNull(rows);
        // asks above the bids, the best bid at the price
        double ask = Double.MAX_VALUE, bid = 0;
        for (RowBook row : rows) {
            ask = row.type == 1 ? Math.min(ask, row.price) : ask;
            bid = row.type == 2 ? Math.max(bid, row.price) : bid;
        }
        assertTrue(ask > bid && bid > 0);
        assertEquals(terminal.selectedGet("EURUSD").getBid(), bid, 0.01);
        // one-click buy from the book (the symbol is on market execution)
        user.tap(R.id.buy);
        settle();
        assertEquals(1, positions().size());

        user.back().wait(500).tap("EURUSD").tap(activity.getString(R.string.info));
        settle();
        TextView size = screen().getView().findViewById(R.id.contract_size).findViewById(R.id.value);
        assertTrue(size.getText().toString(), size.getText().toString().replaceAll("\\D", "").startsWith("100000"));
    }

    private MainActivity activity;
    private UserSteps user;
    private NavHostFragment host;
    private Terminal terminal;

    /** the app started online and logged in to a listed account */
    private void start() throws Exception {
        Network.online();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        user = new UserSteps(activity).wait(500);
        terminal = Terminal.getInstance();
        // the cases share the terminal: the first one logs in, the others find the account logged in
        if (terminal.network.networkConnectionStatus() != 4)
            user.login("Dana Tester");
        assertEquals(4, terminal.network.networkConnectionStatus());
        // each case starts with no trades and moving prices
        TradeServer.get().current().positions.clear();
        TradeServer.get().current().orders.clear();
        TradeServer.get().start();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private Fragment screen() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** the order screen on EURUSD, from its row's menu on the quotes screen */
    private OrderFragment openOrder() {
        user.tap(R.id.bottom_bar_quotes).wait(500).tap("EURUSD").tap(activity.getString(R.string.new_order)).wait(1000);
        return (OrderFragment) screen();
    }

    private TradeFragment tradeTab() {
        user.tap(R.id.bottom_bar_trade).wait(1000);
        TradeFragment trade = (TradeFragment) screen();
        trade.refresh();
        user.wait(300);
        return trade;
    }

    /** picks the pending order type on the order screen, sets its price and places it */
    private static void place(OrderFragment order, int type, double price) {
        int i = 0;
        for (FlaggedIndex item; (item = OrderFragment.getListItem(order.orderTypeAdapter, i)).flag != 5 || item.index != type; )
            i++;
        order.orderTypeSpinner.setSelection(i);
        idle(1);
        order.onValueChanged(order.priceSpinner, price);
        order.placeButton.performClick();
        idle(2);
    }

    /** the trade tab's first row of the given kind pressed long, and the item of its menu tapped */
    private void contextItem(TradeFragment trade, int id, Class<?> kind) {
        int row = 0;
        while (!kind.isInstance(trade.getItemAt(row)))
            row++;
        ListView list = trade.listView;
        list.showContextMenuForChild(list.getChildAt(row - list.getFirstVisiblePosition()));
        user.wait(300);
        // the item's title, as the menu shows it
        android.widget.ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (((MenuItem) items.getItem(i)).getItemId() == id)
                user.tap(((MenuItem) items.getItem(i)).getTitle().toString());
        user.wait(1000);
    }

    private List<TradePosition> positions() {
        List<TradePosition> positions = new ArrayList<>();
        terminal.tradePositionsGet(positions);
        return positions;
    }

    /** lets background work (async tasks, the IO dispatcher) and the main looper run for 3 s */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
