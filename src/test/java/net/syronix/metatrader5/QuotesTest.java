package net.syronix.metatrader5;

import android.os.Looper;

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
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.symbols.SymbolMarginCalculator;
import unnamed.MarginValues;
import unnamed.QuoteRow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quotes: logged in to a listed account, the market watch of the quotes screen holds the selected
 * symbols, whose bid and ask move with the ticks; a symbol added is listed there too; a symbol's
 * info gives the margin of one lot.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuotesTest {

    @Test
    public void theMarketWatchListsSymbolsWithMovingPricesTakesAnAddedOneAndGivesItsMargin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the device is online
        Network.online();
        idle(1);
        Terminal terminal = Terminal.getInstance();
        byte[] server = ServersBase.getInstance().getServerHash("Harbor-Demo");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                terminal.network.connectToAccount(5012346L, server, null, null, true, null, false, false, continuation));
        // the login goes on on the IO dispatcher
        for (int i = 0; i < 50 && terminal.network.networkConnectionStatus() < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(2);

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        SelectedFragment quotes = (SelectedFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        List<QuoteRow> before = rows(quotes);
        assertFalse(before.isEmpty());
        assertEquals(before.size(), quotes.quotesAdapter.getItemCount());
        for (QuoteRow row : before)
            assertTrue(row.symbol, row.bid > 0 && row.ask > row.bid);

        idle(4);
        List<QuoteRow> after = rows(quotes);
        assertEquals(before.size(), after.size());
        assertNotEquals(prices(before), prices(after));

        assertTrue(terminal.selectedAdd("XAUUSD"));
        terminal.selectedSave();
        idle(2);
        List<String> symbols = new ArrayList<>();
        for (QuoteRow row : rows(quotes))
            symbols.add(row.symbol);
        assertTrue(symbols.toString(), symbols.contains("XAUUSD"));
        assertEquals(before.size() + 1, quotes.quotesAdapter.getItemCount());

        // symbol info: the margin of one lot of a buy at the account's leverage (200), in dollars
        SymbolInfo info = terminal.symbolsInfo("EURUSD");
        MarginValues margin = new SymbolMarginCalculator().calculate(0, info);
        assertEquals(100000 / 200.0 * 1.0852, margin.initial.lotMargin, 5.0);
        assertTrue(margin.initial.margin.value > 0);
    }

    private static List<QuoteRow> rows(SelectedFragment quotes) {
        return quotes.getViewModel().getSymbols().getValue().getItems();
    }

    private static List<String> prices(List<QuoteRow> rows) {
        List<String> prices = new ArrayList<>();
        for (QuoteRow row : rows)
            prices.add(row.bid + "/" + row.ask);
        return prices;
    }

    /** lets the stand-in's ticks (a real thread) and the main looper run for the given seconds */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
