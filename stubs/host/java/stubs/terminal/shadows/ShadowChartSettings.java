/*
 * Stand-in for the native methods of net.syronix.metatrader5.ChartSettings (a chart's display
 * settings, the trade history flag and the period new charts open with), for the Robolectric
 * host: kept per chart as sent, in Charts.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.ChartSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each per-chart setting lives in the chart's settings map under a string key; a getter falls back
 * to its fixed default when the chart is unknown or the stored value has another type. A setter on
 * an unknown chart stores nothing, and only setShowGrid reports that as false. Every stored
 * change, and the trade history flag, asks the charts concerned to redraw.
 */
@Implements(ChartSettings.class)
public class ShadowChartSettings {
    private static boolean flag(int frameId, String key, boolean otherwise) {
        Charts.Chart c = Charts.get(frameId);
        Object v = c == null ? null : c.settings.get(key);
        return v instanceof Boolean ? (Boolean) v : otherwise;
    }

    private static boolean set(int frameId, String key, Object value) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        c.settings.put(key, value);
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean getShowProfit(int frameId) {
        return flag(frameId, "profit", true);
    }

    @Implementation
    protected static void setShowProfit(int frameId, boolean enable) {
        set(frameId, "profit", enable);
    }

    @Implementation
    protected static boolean getShowGrid(int frameId) {
        return flag(frameId, "grid", true);
    }

    @Implementation
    protected static boolean setShowGrid(int frameId, boolean enable) {
        return set(frameId, "grid", enable);
    }

    @Implementation
    protected static boolean getShowOrders(int frameId) {
        return flag(frameId, "orders", true);
    }

    @Implementation
    protected static void setShowOrders(int frameId, boolean enable) {
        set(frameId, "orders", enable);
    }

    @Implementation
    protected static boolean getShowPositions(int frameId) {
        return flag(frameId, "positions", true);
    }

    @Implementation
    protected static void setShowPositions(int frameId, boolean enable) {
        set(frameId, "positions", enable);
    }

    @Implementation
    protected static boolean getShowTradeLineId(int frameId) {
        return flag(frameId, "tradeLineId", false);
    }

    @Implementation
    protected static void setShowTradeLineId(int frameId, boolean enable) {
        set(frameId, "tradeLineId", enable);
    }

    @Implementation
    protected static boolean getShowSLTP(int frameId) {
        return flag(frameId, "sltp", true);
    }

    @Implementation
    protected static void setShowSLTP(int frameId, boolean enable) {
        set(frameId, "sltp", enable);
    }

    @Implementation
    protected static int getMinBarWidth(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        Object v = c == null ? null : c.settings.get("minBarWidth");
        return v instanceof Integer ? (Integer) v : 1;
    }

    @Implementation
    protected static void setMinBarWidth(int frameId, int minBarWidth) {
        set(frameId, "minBarWidth", minBarWidth);
    }

    @Implementation
    protected static boolean getShowCountdown(int frameId) {
        return flag(frameId, "countdown", false);
    }

    @Implementation
    protected static void setShowCountdown(int frameId, boolean show) {
        set(frameId, "countdown", show);
    }

    @Implementation
    protected static boolean getShowTradeHistory() {
        synchronized (Charts.class) {
            return Charts.showTradeHistory;
        }
    }

    @Implementation
    protected static void setShowTradeHistory(boolean show) {
        synchronized (Charts.class) {
            Charts.showTradeHistory = show;
        }
        for (int id : ShadowTerminalHistory.historyChartsList())
            Charts.changed(Charts.get(id));
    }

    @Implementation
    protected static void setDefaultPeriod(int period) {
        synchronized (Charts.class) {
            Charts.defaultPeriod = period;
        }
    }
}
