/*
 * Drives the market watch on a Robolectric MainActivity and checks it against the screen's view
 * model and the terminal's own selected list. steps() runs Launcher steps and keeps the activity
 * field current, drag() builds a raw touch gesture on a row's reorder handle, and selected(),
 * rows() and prices() read the terminal, the view model and a comparable form of the prices. A
 * listed account is logged in first, so ticks move the prices.
 */
package net.syronix.metatrader5;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import unnamed.QuoteRow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Quotes, through the screens from the start: logged in to a listed account, the market watch
 * holds the selected symbols, whose bid and ask move with the ticks; a symbol is added from its
 * folder and another one found by the search; the rows go simple from a row's menu and back; the list
 * editor removes a symbol checked in selection mode and moves another one by its drag handle.
 */
@RunWith(RobolectricTestRunner.class)
// the launcher's screen: the drawer and the lists show their rows whole
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class QuotesTest {

    @Test
    public void theMarketWatchMovesTakesSymbolsFromFoldersAndSearchAndItsEditorRemovesAndReordersThem() throws Exception {
        Network.online();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's Login entry logs in a listed account, then the bottom bar opens the quotes.
        steps("wait:500;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:3000;tap:id/bottom_bar_quotes;wait:1000");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        SelectedFragment quotes = (SelectedFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The rows come from the view model's current value, not from the views.
        List<QuoteRow> before = rows(quotes);
        assertFalse(before.isEmpty());
        for (QuoteRow row : before)
            assertTrue(row.symbol, row.bid > 0 && row.ask > row.bid);
        steps("wait:4000");
        // Four seconds of ticks must change at least one row's bid or ask string.
        assertNotEquals(prices(before), prices(rows(quotes)));

        // added from the Metals folder, and found by the search
        steps("tap:id/menu_selected_add;tap:text/Metals;tap:text/XAUUSD;back;wait:500");
        // The filter's text finds the symbol by its first letters.
        steps("tap:id/menu_selected_add;type:id/filter=BRE;wait:500;tap:text/BRENT;back;wait:1000");
        assertEquals(before.size() + 2, quotes.quotesAdapter.getItemCount());
        assertTrue(selected().containsAll(List.of("XAUUSD", "BRENT")));

        // the row's menu turns the extended rows simple, and back
        int extended = quotes.quotesAdapter.defaultViewType;
        steps("tap:text/EURUSD;tap:text/View mode simple;wait:500");
        assertNotEquals(extended, quotes.quotesAdapter.defaultViewType);
        steps("tap:text/EURUSD;tap:text/View mode extended;wait:500");
        assertEquals(extended, quotes.quotesAdapter.defaultViewType);

        // the editor: USDJPY checked and removed, then EURUSD dragged below GBPUSD
        steps("tap:id/menu_selected_edit;wait:1000;tap:id/menu_action_delete;tap:text/USDJPY;tap:id/menu_delete;wait:1000");
        assertFalse(selected().contains("USDJPY"));
        assertFalse(Launcher.shows(activity, "text/USDJPY"));
        assertEquals(List.of("EURUSD", "GBPUSD"), selected().subList(0, 2));
        drag((RecyclerView) Launcher.find(activity, "id/recycler"), 0, 1);
        assertEquals(List.of("GBPUSD", "EURUSD"), selected().subList(0, 2));
        steps("back;wait:1000");
        // The watch shows the terminal's new order once it is back from the editor.
        assertEquals("GBPUSD", rows(quotes).get(0).symbol);
        // Two symbols added and one removed gives the count from the start plus one.
        assertEquals(before.size() + 1, quotes.quotesAdapter.getItemCount());
    }

    /**
     * Shared by steps() and drag(), and replaced whenever a step shows another activity.
     */
    private MainActivity activity;

    private void steps(String steps) throws InterruptedException {
        activity = (MainActivity) Launcher.steps(activity, steps);
    }

    /** presses the handle of the row at from and moves the finger down to the row at to */
    private void drag(RecyclerView list, int from, int to) throws InterruptedException {
        // The handle's position is taken relative to its row and the row's relative to the list;
        // this holds only while the handle is a direct child of the row.
        View row = list.getChildAt(from), handle = row.findViewById(R.id.reorder_icon);
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The finger overshoots the target by a fifth of the distance: with rows 100 px apart it
        // ends 120 px below the start.
        float end = y + (list.getChildAt(to).getTop() - row.getTop()) * 1.2f;
        // Every event of the gesture shares this down time, as one touch needs.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each after a 100 ms wait, each at step/10 of the way: on a 120 px path, step
        // 5 is 60 px down.
        for (int step = 1; step <= 10; step++) {
            steps("wait:100");
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (end - y) * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // The wait lets the drop settle and the new order reach the terminal before it is read.
        steps("wait:1500");
    }

    /** the market watch's symbols in the terminal's order */
    private static List<String> selected() {
        // The terminal fills the list in its own order, the order the editor writes.
        List<SelectedRecord> records = new ArrayList<>();
        Terminal.getInstance().selectedGetAll(records);
        List<String> symbols = new ArrayList<>();
        for (SelectedRecord record : records)
            symbols.add(record.symbol);
        return symbols;
    }

    private static List<QuoteRow> rows(SelectedFragment quotes) {
        return quotes.getViewModel().getSymbols().getValue().getItems();
    }

    /**
     * Each row becomes a "bid/ask" string, so comparing two lists compares every price at once.
     */
    private static List<String> prices(List<QuoteRow> rows) {
        List<String> prices = new ArrayList<>();
        for (QuoteRow row : rows)
            prices.add(row.bid + "/" + row.ask);
        return prices;
    }
}
