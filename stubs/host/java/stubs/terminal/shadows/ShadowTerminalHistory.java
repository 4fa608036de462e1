/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalHistory, for the
 * Robolectric host: the current account's trade notification and payments agreement flags (kept
 * per account in the terminal's preferences), and the charts: allocation, list, scale, shift,
 * display flags, colours and the data window, kept in Charts with bars from the trade server.
 * There is no OpenGL surface on the host: drawing a chart asks the app to redraw it.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.DataWindowRecord;
import net.syronix.metatrader5.types.IndicatorInfo;

import stubs.terminal.BarHistory;
import stubs.terminal.SymbolSpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;

@Implements(TerminalHistory.class)
public class ShadowTerminalHistory {
    private static String key(String flag) {
        Account a = Core.server().current();
        return a == null ? null : flag + "." + a.server.name + "." + a.login;
    }

    private static boolean get(String flag) {
        String key = key(flag);
        return key != null && Boolean.TRUE.equals(Core.server().preferences.get(key));
    }

    private static boolean set(String flag, boolean value) {
        String key = key(flag);
        if (key == null)
            return false;
        Core.server().preferences.put(key, value);
        ShadowPreferencesBase.save();
        return true;
    }

    @Implementation
    protected static boolean tradeNotificationEnabled() {
        return get("TradeNotifications");
    }

    /** the stand-in's servers send trade notifications to any connected master account */
    @Implementation
    protected static boolean tradeNotificationAllowed() {
        Account a = Core.server().current();
        return a != null && !a.investorSession;
    }

    @Implementation
    protected static boolean enableTradeNotification(boolean set) {
        return tradeNotificationAllowed() && set("TradeNotifications", set);
    }

    @Implementation
    protected static boolean isPaymentsAgreed() {
        return get("PaymentsAgreed");
    }

    @Implementation
    protected static void paymentsAgree(boolean set) {
        set("PaymentsAgreed", set);
    }

    // ------------------------------------------------------------------ charts

    /**
     * the charts kept in the profile are the ones allocated in this process; a profile without
     * charts opens with one, of the first market-watch symbol, as a new terminal's profile does
     */
    @Implementation
    protected static boolean chartLoad(String localPath) {
        Core.server();
        synchronized (Charts.class) {
            if (Charts.charts.isEmpty())
                Charts.alloc();
        }
        return true;
    }

    @Implementation
    protected static boolean historyInitialize(String rootPath, int cacheSize) {
        Core.server();
        return true;
    }

    @Implementation
    protected static int[] historyChartsList() {
        synchronized (Charts.class) {
            int[] ids = new int[Charts.charts.size()];
            int i = 0;
            for (int id : Charts.charts.keySet())
                ids[i++] = id;
            return ids;
        }
    }

    @Implementation
    protected static int historyMaximizedChart() {
        synchronized (Charts.class) {
            return Charts.maximized;
        }
    }

    @Implementation
    protected static boolean historyFreeChart(int chartId) {
        synchronized (Charts.class) {
            if (Charts.charts.remove(chartId) == null)
                return false;
            if (Charts.maximized == chartId)
                Charts.maximized = -1;
            if (Charts.selected == chartId)
                Charts.selected = Charts.charts.isEmpty() ? -1 : Charts.charts.keySet().iterator().next();
            return true;
        }
    }

    @Implementation
    protected static int historyAllocChart(boolean autoSize) {
        return Charts.alloc().id;
    }

    @Implementation
    protected static void historyMaximizeChart(int chartId) {
        synchronized (Charts.class) {
            Charts.maximized = Charts.charts.containsKey(chartId) ? chartId : -1;
        }
    }

    /** the right border: the bars the chart is shifted from its newest bar */
    @Implementation
    protected static int historyChartBorderRight(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c == null ? 0 : c.shift;
    }

    /** the bars are made on demand from the symbol's prices: nothing is cached */
    @Implementation
    protected static void historyClearCache(String symbol) {
        for (int id : historyChartsList()) {
            Charts.Chart c = Charts.get(id);
            if (c != null && (symbol == null || symbol.equals(c.symbol)))
                Charts.changed(c);
        }
    }

    /** the host has no OpenGL: the charts draw through the app's views */
    @Implementation
    protected static boolean initializeOpenGL() {
        return false;
    }

    @Implementation
    protected static void shutdownOpenGL() {
    }

    /** records the chart's size; false, as no GL surface was drawn on the host */
    @Implementation
    protected static boolean drawOpenGl(int chartId, int x, int y) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        if (x > 0 && y > 0) {
            c.width = x;
            c.height = y;
        }
        return false;
    }

    @Implementation
    protected static float historyChartScaleGet(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c == null ? 1 : c.scale;
    }

    @Implementation
    protected static void historyChartScaleSet(int chartId, float value) {
        Charts.Chart c = Charts.get(chartId);
        if (c != null && value > 0) {
            c.scale = Math.max(0.125f, Math.min(8f, value));
            Charts.changed(c);
        }
    }

    private static float scaleBegin = 1;

    @Implementation
    protected static void historyChartScaleBegin(int chartId, float beginScale) {
        Charts.Chart c = Charts.get(chartId);
        if (c != null)
            scaleBegin = c.scale;
    }

    @Implementation
    protected static void historyChartScaleEnd(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        if (c != null && c.scale != scaleBegin)
            Charts.changed(c);
    }

    /** shifts the chart by X pixels (right moves back in time) */
    @Implementation
    protected static boolean historyChartShift(int chartId, int x) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        float barWidth = (float) c.width / c.visibleBars();
        int shift = Math.max(0, Math.min(Charts.BARS - c.visibleBars(), c.shift + Math.round(x / barWidth)));
        boolean moved = shift != c.shift;
        c.shift = shift;
        if (moved)
            Charts.changed(c);
        return moved;
    }

    @Implementation
    protected static boolean historyChartAskLine(int chartId, boolean show) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.askLine = show;
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean historyChartAskLine(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.askLine;
    }

    @Implementation
    protected static boolean historyChartOHLC(int chartId, boolean show) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.ohlc = show;
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean historyChartOHLC(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.ohlc;
    }

    @Implementation
    protected static boolean historyChartLastLine(int chartId, boolean show) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.lastLine = show;
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean historyChartLastLine(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.lastLine;
    }

    @Implementation
    protected static boolean historyChartSeparator(int chartId, boolean show) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.separator = show;
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean historyChartSeparator(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.separator;
    }

    @Implementation
    protected static int historyChartVolumes(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c == null ? 0 : c.volumes;
    }

    @Implementation
    protected static void historyChartVolumes(int chartId, int mode) {
        Charts.Chart c = Charts.get(chartId);
        if (c != null) {
            c.volumes = mode;
            Charts.changed(c);
        }
    }

    /** the ruler measures from where it starts; the cursor bar follows it for the data window */
    @Implementation
    protected static boolean historyChartRuler(int chartId, int kind, float x, float y) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.cursorBar = kind == 2 ? -1 : Charts.barAt(c, x);
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean historyChartObjShared(int chartId, boolean set) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.objShared = set;
        return true;
    }

    @Implementation
    protected static boolean historyChartObjShared(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.objShared;
    }

    /** the window's rectangle {left, top, right, bottom}: the main window over two thirds when there are subwindows */
    @Implementation
    protected static float[] historyChartWindowRect(int chartId, int window) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null || window < 0 || window >= c.windows.size())
            return null;
        int subs = c.windows.size() - 1;
        float main = subs == 0 ? c.height : c.height * 2f / 3f;
        if (window == 0)
            return new float[]{0, 0, c.width, main};
        float h = (c.height - main) / subs;
        return new float[]{0, main + (window - 1) * h, c.width, main + window * h};
    }

    @Implementation
    protected static ChartColorInfo historyChartGetCurrentColors(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c == null ? null : Charts.copy(c.colors);
    }

    @Implementation
    protected static void historyChartSetColorScheme(int chartId, ChartColorInfo scheme, boolean defaultScheme) {
        if (scheme == null)
            return;
        for (int id : targets(chartId)) {
            Charts.Chart c = Charts.get(id);
            c.colors = Charts.copy(scheme);
            Charts.changed(c);
        }
    }

    @Implementation
    protected static void historyChartSetColorScheme(int chartId, int colorMode, boolean isDark) {
        for (int id : targets(chartId)) {
            Charts.Chart c = Charts.get(id);
            c.colors = Charts.defaultColors(colorMode, isDark);
            Charts.changed(c);
        }
    }

    /** CID_ALL_CHARTS (-1) addresses every chart */
    private static int[] targets(int chartId) {
        return chartId == -1 ? historyChartsList() : Charts.get(chartId) == null ? new int[0] : new int[]{chartId};
    }

    @Implementation
    protected static ChartColorInfo historyChartGetDefaultColors(int colorMode, boolean isDark) {
        return Charts.defaultColors(colorMode, isDark);
    }

    /** the values of the bar under the cursor (the newest one without a cursor), then each indicator's lines */
    @Implementation
    protected static boolean historyChartDataWindow(int chartId, List<DataWindowRecord> records) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null || records == null)
            return false;
        records.clear();
        List<BarHistory.Bar> bars = c.bars();
        int index = Math.max(0, c.cursorBar < 0 ? c.shift : c.cursorBar);
        int i = bars.size() - 1 - index;
        if (i < 0)
            return false;
        SymbolSpec s = c.spec();
        String f = "%." + s.digits + "f";
        BarHistory.Bar b = bars.get(i);
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.US);
        date.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        records.add(new DataWindowRecord("Date", date.format(new java.util.Date(b.time * 1000))));
        records.add(new DataWindowRecord("Open", String.format(java.util.Locale.US, f, b.open)));
        records.add(new DataWindowRecord("High", String.format(java.util.Locale.US, f, b.high)));
        records.add(new DataWindowRecord("Low", String.format(java.util.Locale.US, f, b.low)));
        records.add(new DataWindowRecord("Close", String.format(java.util.Locale.US, f, b.close)));
        records.add(new DataWindowRecord("Tick Volume", String.valueOf(b.volume)));
        for (List<Charts.Indicator> window : c.windows) {
            for (Charts.Indicator ind : window) {
                IndicatorInfo info = ind.info;
                List<double[]> lines = Charts.lines(c, info);
                for (int l = 0; l < lines.size(); l++) {
                    double v = lines.get(l)[i];
                    String name = info.name + (l < info.graph.size() && info.graph.get(l).name != null
                            ? " " + info.graph.get(l).name : "");
                    records.add(new DataWindowRecord(name, Double.isNaN(v) ? "" : String.format(java.util.Locale.US, f, v)));
                }
            }
        }
        return true;
    }

    @Implementation
    protected static boolean historyChartDataWindow(int chartId) {
        Charts.Chart c = Charts.get(chartId);
        return c != null && c.dataWindow;
    }

    @Implementation
    protected static boolean historyChartDataWindow(int chartId, boolean visible) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return false;
        c.dataWindow = visible;
        Charts.changed(c);
        return true;
    }
}
