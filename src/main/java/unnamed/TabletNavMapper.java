/*
 * Navigation helper for a tablet layout, with fourteen shared instances that differ only by their
 * kind byte, which no method here branches on. It builds one navigation graph merged from the
 * quotes, trade and charts graphs, whose start screen depends on the container. It converts both
 * ways between bottom-bar menu item ids and tablet destination ids. Two loader methods hand
 * coroutine work to runUndispatched on the default dispatcher with a continuation supplied by the
 * caller.
 */
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

import net.syronix.metatrader5.R;

public class TabletNavMapper implements RequestFactory, IndexMapper {

    public static final TabletNavMapper KIND_1 = new TabletNavMapper((byte) 1);
    public static final TabletNavMapper KIND_2 = new TabletNavMapper((byte) 2);
    public static final TabletNavMapper KIND_3 = new TabletNavMapper((byte) 3);
    public static final TabletNavMapper KIND_4 = new TabletNavMapper((byte) 4);
    public static final TabletNavMapper KIND_5 = new TabletNavMapper((byte) 5);
    public static final TabletNavMapper KIND_6 = new TabletNavMapper((byte) 6);
    public static final TabletNavMapper KIND_7 = new TabletNavMapper((byte) 7);
    public static final TabletNavMapper KIND_8 = new TabletNavMapper((byte) 8);
    public static final TabletNavMapper KIND_9 = new TabletNavMapper((byte) 9);
    public static final TabletNavMapper KIND_10 = new TabletNavMapper((byte) 10);
    public static final TabletNavMapper KIND_11 = new TabletNavMapper((byte) 11);
    public static final TabletNavMapper KIND_12 = new TabletNavMapper((byte) 12);
    public static final TabletNavMapper KIND_13 = new TabletNavMapper((byte) 13);
    public static final TabletNavMapper KIND_14 = new TabletNavMapper((byte) 14);

    public final byte kind;

    public TabletNavMapper(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns 1.0 for any input.
     */
    public float scale(float typeId) {
        return 1.0f;
    }

    @Override
    public final androidx.navigation.NavGraph create(androidx.navigation.NavInflater group, int index) {

        // The getClass call acts as a null check on group, failing before any graph is inflated.
        group.getClass();
        androidx.navigation.NavGraph nav = group.inflate(R.navigation.quotes);
        // addAll moves the trade and charts destinations into the quotes graph, so one graph holds
        // all three sets.
        nav.addAll(group.inflate(R.navigation.trade));
        nav.addAll(group.inflate(R.navigation.charts));
        // Must run after the merges, because the start destination may be one that only the merged
        // graphs supply.
        nav.setStartDestination(defaultNavItem(index));
        return nav;
    }

    public int defaultNavItem(int containerId) {

        // For example, container R.id.content starts on quotes, and any other container starts on
        // the chart.
        return containerId == R.id.content ? R.id.nav_quotes : R.id.nav_chart;
    }

    @Override
    public final int toIndex(int menuItemId) {
        // Each of the nine bottom-bar items maps to exactly one tablet destination. toBoxedIndex
        // holds the reverse mapping, so the two methods must change together.
        if (menuItemId == R.id.bottom_bar_quotes) {
            return R.id.nav_tablet_quotes;
        } else if (menuItemId == R.id.bottom_bar_chart) {
            return R.id.nav_tablet_charts;
        } else if (menuItemId == R.id.bottom_bar_trade) {
            return R.id.nav_tablet_trade;
        } else if (menuItemId == R.id.bottom_bar_history) {
            return R.id.nav_tablet_history;
        } else if (menuItemId == R.id.bottom_bar_news) {
            return R.id.nav_tablet_news;
        } else if (menuItemId == R.id.bottom_bar_mail) {
            return R.id.nav_tablet_mailbox;
        } else if (menuItemId == R.id.bottom_bar_chat) {
            return R.id.nav_tablet_channels;
        } else if (menuItemId == R.id.bottom_bar_accounts) {
            return R.id.nav_tablet_accounts;
        } else if (menuItemId == R.id.bottom_bar_settings) {
            return R.id.nav_tablet_settings;
        }

        // An unknown menu id is logged and maps to 0 rather than throwing.
        Logger2.error("Unsupported menuItemId");
        return 0;
    }

    @Override
    public final Integer toBoxedIndex(int index) {
        if (index == R.id.nav_tablet_quotes) {
            return R.id.bottom_bar_quotes;
        } else if (index == R.id.nav_tablet_charts) {
            return R.id.bottom_bar_chart;
        }else if (index == R.id.nav_tablet_trade) {
            return R.id.bottom_bar_trade;
        } else if (index == R.id.nav_tablet_history) {
            return R.id.bottom_bar_history;
        } else if (index == R.id.nav_tablet_news) {
            return R.id.bottom_bar_news;
        } else if (index == R.id.nav_tablet_mailbox) {
            return R.id.bottom_bar_mail;
        } else if (index == R.id.nav_tablet_channels) {
            return R.id.bottom_bar_chat;
        } else if (index == R.id.nav_tablet_accounts) {
            return R.id.bottom_bar_accounts;
        } else if (index == R.id.nav_tablet_settings) {
            return R.id.bottom_bar_settings;
        }

        // Here null, not 0, signals an unknown destination id.
        return null;
    }

    /**
     * Hands a TerminalDataLoader for fileName to runUndispatched with the default dispatcher and
     * the caller's continuation, and returns whatever that call returns.
     */
    public static Object loadSuspend(String fileName, TypedRecordBase continuation) {
        DefaultDispatcher runContext = Dispatchers2.DEFAULT;
        return CoroutineBuilders.runUndispatched(runContext, new TerminalDataLoader(fileName, null, (byte) 0), continuation);
    }

    /**
     * Like loadSuspend, but runs a ServerGroupFilter that receives this instance, the suffix and
     * the loadLocales flag.
     */
    public final Object loadAsync(String suffix, boolean loadLocales, TypedRecordBase continuation) {

        DefaultDispatcher runContext = Dispatchers2.DEFAULT;
        return CoroutineBuilders.runUndispatched(runContext, new ServerGroupFilter(this, suffix, loadLocales, null, (byte) 0), continuation);
    }

}
