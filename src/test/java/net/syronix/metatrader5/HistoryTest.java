package net.syronix.metatrader5;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.TimeZone;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.print.PrintActivity;
import unnamed.DisplayUtils;
import unnamed.ReportsJsInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, from the start through the screens: after a buy from the quotes, the history tab lists
 * the account's deals (the deposit and the buy) and the buy's order over each period of its menu,
 * with the deals' summary; a custom period of days gone by holds none, one ending before it starts
 * is refused; the period's report is shown and printed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class HistoryTest {

    @Test
    public void theHistoryListsDealsOrdersAndPositionsOverEachPeriodWithSummaryAndReport() throws Exception {
        Screens s = Screens.loggedIn();
        s.tap(R.id.bottom_bar_quotes);
        s.idle(2000);
        s.tap("EURUSD");
        s.tap("New order");
        s.tap(R.id.button_buy);
        s.idle(2000);
        s.tap(R.id.bottom_bar_history);
        HistoryFragment history = (HistoryFragment) s.top();
        for (String period : new String[]{"Last week", "Last month", "Last 3 months", "Today"}) {
            s.tap("Period");
            s.tap(period);
            // no position closed yet; the buy's order; the deposit and the buy
            s.tap(R.id.menu_history_positions);
            assertEquals(period, 0, history.adapter.getCount());
            s.tap(R.id.menu_history_orders);
            assertEquals(period, 1, history.adapter.getCount());
            s.tap(R.id.menu_history_deals);
            assertEquals(period, 2, history.adapter.getCount());
        }
        // the summary: profit, credit, deposit, withdrawal, balance
        TradeInfoRecord info = new TradeInfoRecord();
        assertTrue(Terminal.getInstance().tradeGetInfo(info));
        assertEquals(DisplayUtils.formatNumber(info.balance, 2), history.dealsSummary.items.get(4).value);

        // a custom period: January 2020 holds none of today's deals; an end before its start is refused
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        pickPeriod(s, 2020, 0, 31);
        assertEquals(4, history.periodFilter.period);
        assertEquals(0, history.adapter.getCount());
        pickPeriod(s, 2019, 11, 31);
        assertTrue(s.view(R.id.date_from).isShown());
        assertEquals(0, history.adapter.getCount());
        dates(s, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(2, history.adapter.getCount());

        // the period's report, shown and printed
        s.tap(R.id.menu_history_reports);
        ReportsFragment reports = (ReportsFragment) s.top();
        // the report page says it is ready (its script, which Robolectric's web view doesn't run)
        ((ReportsJsInterface) shadowOf(reports.webView).getJavascriptInterface("external")).onReady();
        s.idle(3000);
        assertTrue(reports.getViewModel().reportMutable.getValue() != null);
        s.tap(R.id.menu_print_report);
        s.idle(2000);
        Intent printed = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), printed.getComponent().getClassName());
    }

    /** the menu's custom period, from January 1st, 2020 to the given day */
    private static void pickPeriod(Screens s, int year, int month, int day) throws InterruptedException {
        s.tap("Period");
        // the period's menu marks the chosen one
        s.tap(((HistoryFragment) s.top()).periodFilter.period == 4 ? "\u2713 Custom period" : "Custom period");
        dates(s, year, month, day);
    }

    /** the custom period's days set on its pickers and taken */
    private static void dates(Screens s, int year, int month, int day) throws InterruptedException {
        View dialog = s.view(R.id.date_from).getRootView();
        ((DatePicker) dialog.findViewById(R.id.date_from)).updateDate(2020, 0, 1);
        ((DatePicker) dialog.findViewById(R.id.date_to)).updateDate(year, month, day);
        s.tap(R.id.button_ok);
    }
}
