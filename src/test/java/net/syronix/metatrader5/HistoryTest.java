/*
 * Drives the app under Robolectric with Launcher's step strings, then reads the history screen's
 * own fields to check what it lists. One test logs in, buys once from the quotes and opens the
 * history. top() then fetches the navigation's current fragment, so the assertions can read its
 * adapter, summary and period filter. The main looper is paused, so every tap is followed by a
 * wait that lets the screen and the terminal's threads run before an assertion reads state.
 */
package net.syronix.metatrader5;

import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.TimeZone;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.MainActivity;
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
        // The network must be online before the activity is built; without the internet capability
        // the app connects nowhere, and the login in the steps would get no account.
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:8000;"
                + "tap:id/bottom_bar_quotes;wait:2000;tap:text/EURUSD;wait:1000;tap:text/New order;wait:1000;tap:id/button_buy;wait:3000;tap:id/bottom_bar_history;wait:1500");
        HistoryFragment history = (HistoryFragment) top(activity);
        for (String period : new String[]{"Last week", "Last month", "Last 3 months", "Today"}) {
            Launcher.steps(activity, "tap:text/Period;wait:500;tap:text/" + period + ";wait:1000");
            // no position closed yet; the buy's order; the deposit and the buy
            Launcher.steps(activity, "tap:id/menu_history_positions;wait:1000");
            // The period's name is each assertion's message, so a failure names the period whose
            // count was wrong. Every period must give zero, one and two, and the loop ends on the
            // deals tab that the later checks count.
            assertEquals(period, 0, history.adapter.getCount());
            Launcher.steps(activity, "tap:id/menu_history_orders;wait:1000");
            assertEquals(period, 1, history.adapter.getCount());
            Launcher.steps(activity, "tap:id/menu_history_deals;wait:1000");
            assertEquals(period, 2, history.adapter.getCount());
        }
        // the summary: profit, credit, deposit, withdrawal, balance
        TradeInfoRecord info = new TradeInfoRecord();
        // tradeGetInfo fills the record and returns whether it could; the balance, with two
        // decimals, must equal the fifth summary item, index 4.
        assertTrue(Terminal.getInstance().tradeGetInfo(info));
        assertEquals(DisplayUtils.formatNumber(info.balance, 2), history.dealsSummary.items.get(4).value);

        // a custom period: January 2020 holds none of today's deals; an end before its start is refused
        Launcher.steps(activity, "tap:text/Period;wait:500;tap:text/Custom period;wait:1000;date:id/date_from=2020-01-01;date:id/date_to=2020-01-31;tap:id/button_ok;wait:1000");
        assertEquals(4, history.periodFilter.period);
        assertEquals(0, history.adapter.getCount());
        // the period's menu marks the chosen one
        Launcher.steps(activity, "tap:text/Period;wait:500;tap:text/\u2713 Custom period;wait:1000;date:id/date_from=2020-01-01;date:id/date_to=2019-12-31;tap:id/button_ok;wait:1000");
        // The date dialog still being shown means OK was refused for an end before the start; the
        // adapter keeps the empty January result.
        assertTrue(Launcher.shows(activity, "id/date_from"));
        assertEquals(0, history.adapter.getCount());
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // %tF formats the UTC calendar as YYYY-MM-DD, the form the date step parses; the start
        // stays 2020-01-01, so the period now spans today's two deals.
        Launcher.steps(activity, String.format("date:id/date_to=%tF;tap:id/button_ok;wait:1000", today));
        assertEquals(2, history.adapter.getCount());

        // the period's report, shown and printed
        Launcher.steps(activity, "tap:id/menu_history_reports;wait:1000");
        ReportsFragment reports = (ReportsFragment) top(activity);
        // the report page says it is ready (its script, which Robolectric's web view doesn't run)
        ((ReportsJsInterface) shadowOf(reports.webView).getJavascriptInterface("external")).onReady();
        Launcher.steps(activity, "wait:3000");
        assertTrue(reports.getViewModel().reportMutable.getValue() != null);
        Launcher.steps(activity, "tap:id/menu_print_report;wait:2000");
        Intent printed = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), printed.getComponent().getClassName());
    }

    /** the screen on top of the content's navigation */
    private static Object top(MainActivity activity) {
        // The NavHostFragment in R.id.content holds the navigation; its child manager's primary
        // navigation fragment is the destination currently shown, which the caller casts to the
        // screen it expects.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
