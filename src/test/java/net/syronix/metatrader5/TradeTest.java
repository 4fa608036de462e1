package net.syronix.metatrader5;

import android.app.Activity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.RowBook;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.books.BooksFragment;
import stubs.terminal.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Trade, through the screens with the launcher's steps: logged in from the drawer's accounts list,
 * the order screen opens from a quotes row's menu and the trade tab's rows give their menus when
 * pressed long. A volume of 0 turns buy and sell off, and an empty price the place button; pending
 * orders are placed, filled when the price crosses them, modified and deleted; a position takes
 * SL/TP, is closed, closed by an opposite one, and the rest go by a bulk close; the quotes screen
 * opens the depth of market (with its one-click buy) and the symbol's spec with its margin rates;
 * the chart's trade dialog shows the margin of the volume typed in, on its slider too, and buys at market.
 */
@RunWith(RobolectricTestRunner.class)
// the launcher's screen: the drawer and the lists show their rows whole
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
// the cases share the stand-in's server and the login of the first one
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeTest {
    private static final String ORDER = "tap:id/bottom_bar_quotes;wait:500;tap:text/EURUSD;tap:text/New order;wait:1000;";
    private static final String TRADE_TAB = "tap:id/bottom_bar_trade;wait:1500;";

    @Test
    public void pendingOrdersAreRefusedWithoutVolumeOrPriceFilledWhenThePriceCrossesThemModifiedAndDeleted() throws Exception {
        start();
        // a volume of 0 is refused: buy and sell go off at the next tick; an empty price turns place off
        steps(ORDER + "type:id/volume=0;wait:1500");
        assertFalse(Launcher.find(activity, "id/button_buy").isEnabled());
        assertFalse(Launcher.find(activity, "id/button_sell").isEnabled());
        steps("type:id/volume=0.01;tap:id/order_type;wait:500;tap:text/Order buy limit;wait:1000;type:id/price=;wait:500");
        assertFalse(Launcher.find(activity, "id/button_place").isEnabled());

        TradeServer.get().stop(); // the prices move by hand from here
        double ask = terminal.selectedGet("EURUSD").getAsk();
        steps("type:id/price=" + price(ask) + ";wait:500;tap:id/button_place;wait:2000");
        steps(ORDER + "tap:id/order_type;wait:500;tap:text/Order buy stop;wait:1000;type:id/price=" + price(ask) + ";wait:500;tap:id/button_place;wait:2000");
        // the next tick moves the price up or down: one of the two fills
        TradeServer.get().tick();
        steps("wait:1000");
        assertEquals(1, positions().size());
        List<TradeOrder> orders = orders();
        assertEquals(1, orders.size());

        double moved = orders.get(0).type == 2 ? ask - 0.002 : ask + 0.002;
        steps(TRADE_TAB + "press:id/trade_order_row;wait:500;tap:text/Order modify;wait:1000;type:id/price=" + price(moved) + ";wait:500;tap:id/button_modify;wait:2000");
        assertEquals(moved, terminal.tradeOrderGet(orders.get(0).order).priceOpen, 1e-6);

        steps(TRADE_TAB + "press:id/trade_order_row;wait:500;tap:text/Order delete;wait:500;tap:text/Delete;wait:2000");
        assertEquals(0, orders().size());
    }

    @Test
    public void aPositionTakesSlTpIsClosedClosedByAnOppositeOneAndTheRestGoByABulkClose() throws Exception {
        start();
        steps(ORDER + "tap:id/button_buy;wait:2000");
        double sl = terminal.selectedGet("EURUSD").getBid() - 0.01;
        steps(TRADE_TAB + "press:id/trade_position_row;wait:500;tap:text/Position modify;wait:1000;type:id/sl=" + price(sl) + ";wait:500;tap:id/button_modify;wait:2000");
        assertEquals(sl, positions().get(0).sl, 1e-6);

        steps(TRADE_TAB + "press:id/trade_position_row;wait:500;tap:text/Position close;wait:1500;tap:id/button_close;wait:2500");
        assertEquals(0, positions().size());

        steps(ORDER + "tap:id/button_buy;wait:2000;" + ORDER + "tap:id/button_sell;wait:2000");
        assertEquals(2, positions().size());
        steps(TRADE_TAB + "press:id/trade_position_row;wait:500;tap:text/Position close by;wait:1500;tap:id/button_close;wait:2000");
        assertEquals(0, positions().size());

        steps(ORDER + "tap:id/button_buy;wait:2000;" + ORDER + "tap:id/button_sell;wait:2000");
        steps(TRADE_TAB + "press:id/trade_position_row;wait:500;tap:text/Bulk operations menu;wait:1000;tap:text/" + activity.getString(R.string.bulk_close_all_positions) + ";wait:3000");
        assertEquals(0, positions().size());
    }

    @Test
    public void anExchangeExecutionSymbolIsBoughtAtTheAskAndSoldAtTheBid() throws Exception {
        start();
        // BRENT is on exchange execution; the server is told each request's price
        if (!TradeServer.get().current().selected.contains("BRENT"))
            steps("tap:id/bottom_bar_quotes;wait:500;tap:id/menu_selected_add;wait:1000;type:id/filter=BRE;wait:1000;tap:text/BRENT;wait:1000;back;wait:1000");
        List<stubs.terminal.TradeRequest> sent = new ArrayList<>();
        TradeServer.get().addListener((what, code, id, reply) -> {
            if (what == TradeServer.Listener.TRADE_RESULT)
                sent.add(((stubs.terminal.TradeReply) reply).request);
        });
        TradeServer.get().stop(); // the prices hold
        // the seventh row is below the list's fold
        String order = "tap:id/bottom_bar_quotes;wait:500;scroll:id/recycler;wait:500;tap:text/BRENT;tap:text/New order;wait:1000;";
        steps(order + "tap:id/button_buy;wait:2000;" + order + "tap:id/button_sell;wait:2000");
        assertEquals(2, sent.size());
        assertEquals(terminal.selectedGet("BRENT").getAsk(), sent.get(0).price, 1e-6);
        assertEquals(terminal.selectedGet("BRENT").getBid(), sent.get(1).price, 1e-6);
    }

    @Test
    public void theQuotesScreenOpensTheDepthOfMarketWithOneClickTradingAndTheSymbolSpecWithItsMargin() throws Exception {
        start();
        steps("tap:id/bottom_bar_quotes;wait:500;tap:text/EURUSD;tap:text/Menu books;wait:2000");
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
        steps("tap:id/buy;wait:3000");
        assertEquals(1, positions().size());

        steps("back;wait:500;tap:text/EURUSD;tap:text/Info;wait:3000");
        android.widget.TextView size = Launcher.find(activity, "id/contract_size").findViewById(R.id.value);
        assertTrue(size.getText().toString(), size.getText().toString().replaceAll("\\D", "").startsWith("100000"));
        // the margin of one lot of each order type: 100000 EUR at 1.08 on a leverage of 1:200
        assertTrue(Launcher.shows(activity, "text/Order sell stop limit"));
        android.view.ViewGroup buy = (android.view.ViewGroup) ((android.view.ViewGroup) Launcher.find(activity, "id/margin_rate_fixed").findViewById(R.id.list)).getChildAt(0);
        assertEquals("Buy", ((android.widget.TextView) buy.getChildAt(0)).getText().toString());
        double margin = Double.parseDouble(((android.widget.TextView) buy.getChildAt(1)).getText().toString().replaceAll("[^0-9.]", ""));
        assertTrue(String.valueOf(margin), margin > 500 && margin < 600);
    }

    @Test
    public void theChartsTradeDialogShowsTheMarginOfTheVolumeTypedIn() throws Exception {
        start();
        // the chart's new order opens the trade dialog over the screen; its SL button opens it to the volume
        steps("tap:id/bottom_bar_chart;wait:1000;tap:id/menu_selected_new_order;wait:1500;tap:id/btn_sl;wait:500;touch:id/volume_lots_input;type:id/volume_lots_input=0.5;wait:1000");
        double half = margin();
        // 0.5 lots of 100000 EUR at about 1.08 on a leverage of 1:200
        assertTrue(String.valueOf(half), half > 260 && half < 280);
        float position = slider().getValue();
        steps("type:id/volume_lots_input=2;wait:1000");
        assertEquals(4, margin() / half, 0.02);
        // the margin slider follows the margin
        assertTrue(position + " " + slider().getValue(), position > 0 && slider().getValue() > position);
        // the dialog opens on a market order: bought at once, and it tells so
        assertTrue(Launcher.find(activity, "id/btn_buy").isShown());
        steps("tap:id/btn_buy;wait:2000");
        assertEquals(200000000L, positions().get(0).volume);
        assertTrue(Launcher.shows(activity, "text/Request done"));
    }

    @Test
    public void theChartsTradeDialogBuysTheLotsTypedIn() throws Exception {
        start();
        // 0.29 times 1e8 comes out just below 29000000 in binary: still 0.29 lots are bought
        steps("tap:id/bottom_bar_chart;wait:1000;tap:id/menu_selected_new_order;wait:1500;tap:id/btn_sl;wait:500;touch:id/volume_lots_input;type:id/volume_lots_input=0.29;wait:1000;tap:id/btn_buy;wait:2000");
        assertEquals(29000000L, positions().get(0).volume);
    }

    private com.google.android.material.slider.Slider slider() {
        return (com.google.android.material.slider.Slider) Launcher.find(activity, "id/margin_slider");
    }

    private double margin() {
        return Double.parseDouble(((android.widget.TextView) Launcher.find(activity, "id/margin_value")).getText().toString().replaceAll("[^0-9.]", ""));
    }

    private Activity activity;
    private Terminal terminal;

    /** the app started online and logged in to a listed account */
    private void start() throws Exception {
        Network.online();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        steps("wait:500");
        terminal = Terminal.getInstance();
        // the cases share the terminal: the first one logs in, the others find the account logged in
        if (terminal.network.networkConnectionStatus() != 4)
            steps("tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:3000");
        assertEquals(4, terminal.network.networkConnectionStatus());
        // each case starts with no trades and moving prices
        TradeServer.get().current().positions.clear();
        TradeServer.get().current().orders.clear();
        TradeServer.get().start();
    }

    private void steps(String steps) throws InterruptedException {
        activity = Launcher.steps(activity, steps);
    }

    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String price(double price) {
        return String.format(Locale.US, "%.5f", price);
    }

    private List<TradePosition> positions() {
        List<TradePosition> positions = new ArrayList<>();
        terminal.tradePositionsGet(positions);
        return positions;
    }

    private List<TradeOrder> orders() {
        List<TradeOrder> orders = new ArrayList<>();
        terminal.tradeOrdersGet(orders);
        return orders;
    }
}
