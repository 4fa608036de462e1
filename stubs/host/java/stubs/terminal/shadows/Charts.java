/*
 * Stand-in for the terminal core's charts, the state shared by the chart shadows (ShadowChart,
 * ShadowChartSettings, ShadowTerminalHistory, ShadowIndicatorCollection, ShadowTerminalObject):
 * each chart's symbol, period, mode, scale and settings, colours, indicator windows and objects,
 * kept as sent; bars come from the trade server (stubs.terminal.BarHistory), indicator lines from
 * stubs.terminal.Indicators. Ticks of a charted symbol ask the app's render thread to redraw
 * (event 1003), as the native core did.
 */
package stubs.terminal.shadows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.types.ObjectInfo;

import stubs.terminal.BarHistory;
import stubs.terminal.Indicators;
import stubs.terminal.SymbolSpec;
import stubs.terminal.TradeServer;

final class Charts {
    static final int EVENT_RENDER = 1003;
    static final int EVENT_OBJECT = 1014;
    static final int EVENT_INDICATORS = 1022;
    /** bars a chart keeps */
    static final int BARS = 500;
    /** the app's chart states (ChartRenderer) */
    static final int CHART_READY = 2;

    /** one indicator on a chart window */
    static final class Indicator {
        IndicatorInfo info;
        boolean hidden;

        Indicator(IndicatorInfo info) {
            this.info = info;
        }
    }

    static final class Chart {
        final int id;
        String symbol;
        int period = defaultPeriod;
        int mode = 1;                 // 0 bars, 1 candles, 2 line
        float scale = 1;
        int shift;
        float dragRest;               // pixels of a drag not yet a whole bar
        int width = 1080, height = 1200;
        boolean fixedScale, askLine, ohlc = true, lastLine, separator, objShared, dataWindow;
        int volumes;
        int cursorMode, drawObject = -1;
        double topLineY;
        boolean tradeMode;
        int tradeModeKind;
        long tradeTicket;
        boolean objectsLocked;
        final Map<String, Object> settings = new HashMap<>();
        ChartColorInfo colors;
        final List<List<Indicator>> windows = new ArrayList<>();
        final Map<String, ObjectInfo> objects = new LinkedHashMap<>();
        final Set<String> selectedObjects = new LinkedHashSet<>();
        int cursorBar = -1;

        Chart(int id) {
            this.id = id;
            windows.add(new ArrayList<>());
        }

        SymbolSpec spec() {
            TradeServer server = Core.server();
            SymbolSpec s = symbol == null ? null : server.symbol(symbol);
            if (s == null && !server.symbols.isEmpty()) {
                List<SymbolSpec> selected = server.selected();
                s = selected.isEmpty() ? server.symbols.get(0) : selected.get(0);
                symbol = s.name;
            }
            return s;
        }

        List<BarHistory.Bar> bars() {
            SymbolSpec s = spec();
            return s == null ? new ArrayList<>() : Core.server().bars(s, period, BARS);
        }

        /** visible bars: the chart's width over the bar width at this scale */
        int visibleBars() {
            float barWidth = Math.max(1, 6 * scale);
            return Math.max(1, (int) (width / barWidth));
        }
    }

    static final Map<Integer, Chart> charts = new LinkedHashMap<>();
    static int selected = -1, maximized = -1, nextId;
    static int drawObject = -1;
    static boolean showTradeHistory = true;
    static int defaultPeriod = 16385; // H1, the period new charts open with
    static boolean darkMode;
    static float density = 1;
    private static boolean listening;

    private Charts() {
    }

    static synchronized Chart get(int id) {
        listen();
        return charts.get(id);
    }

    static synchronized Chart alloc() {
        listen();
        Chart c = new Chart(nextId++);
        c.spec();
        c.colors = defaultColors(ChartColorInfo.SCHEME_COLOR_ON_WHITE, darkMode);
        charts.put(c.id, c);
        if (selected < 0)
            selected = c.id;
        return c;
    }

    private static void listen() {
        if (listening)
            return;
        listening = true;
        Core.server().addListener((what, arg1, arg2, obj) -> {
            if (what != TradeServer.Listener.TICK)
                return;
            boolean charted = false;
            synchronized (Charts.class) {
                for (Chart c : charts.values())
                    charted |= obj != null && obj.equals(c.symbol);
            }
            if (charted)
                Core.post(EVENT_RENDER, arg1, 0, null);
        });
    }

    static void changed(Chart c) {
        Core.post(EVENT_RENDER, c.id, 0, null);
    }

    /** bar index 0 is the newest, as the app counts them */
    static BarHistory.Bar bar(Chart c, int index) {
        List<BarHistory.Bar> bars = c.bars();
        int i = bars.size() - 1 - index;
        return i < 0 || i >= bars.size() ? null : bars.get(i);
    }

    // ------------------------------------------------------------------ indicators

    /**
     * The inputs as the app keeps them in the indicator's data: the periods as ints from byte 0,
     * an average's method in the int after its one period, a deviation as a double at byte 8, a
     * SAR's step and maximum as doubles from byte 0 (IndicatorInfo.periods are the timeframes the
     * indicator is shown on).
     */
    static Indicators.Params params(IndicatorInfo info) {
        Indicators.Params p = new Indicators.Params();
        Indicators.Kind k = Indicators.KINDS.get(info.name);
        p.apply = info.apply == 0 ? Indicators.CLOSE : info.apply;
        if (k != null && info.data != null && info.data.length >= 16) {
            ByteBuffer b = ByteBuffer.wrap(info.data).order(ByteOrder.nativeOrder());
            p.periods = new int[k.periods.length];
            for (int i = 0; i < p.periods.length; i++)
                p.periods[i] = b.getInt(4 * i);
            int method = b.getInt(4);
            if (k.periods.length == 1 && method >= Indicators.SMA && method <= Indicators.LWMA)
                p.method = method;
            double deviation = b.getDouble(k.name.equals("Parabolic SAR") ? 0 : 8);
            if (deviation > 0 && deviation < 1000)
                p.deviation = deviation;
        }
        return p;
    }

    /** the indicator's lines on the chart's bars, each moved right by its graph's shift */
    static List<double[]> lines(Chart c, IndicatorInfo info) {
        List<double[]> lines = Indicators.compute(info.name, params(info), c.bars());
        for (int i = 0; i < lines.size() && i < info.graph.size(); i++) {
            int shift = info.graph.get(i).shift;
            if (shift == 0)
                continue;
            double[] line = lines.get(i), moved = new double[line.length];
            for (int k = 0; k < line.length; k++)
                moved[k] = k - shift >= 0 && k - shift < line.length ? line[k - shift] : Double.NaN;
            lines.set(i, moved);
        }
        return lines;
    }

    /** a fresh IndicatorInfo with the kind's defaults */
    static void defaults(Indicators.Kind k, IndicatorInfo info) {
        info.name = k.name;
        info.apply = Indicators.CLOSE;
        // shown on every timeframe
        List<Integer> timeframes = new ArrayList<>();
        for (int period = 1; period <= BarHistory.MONTHLY; period++)
            if (BarHistory.validPeriod(period))
                timeframes.add(period);
        info.setPeriods(timeframes.stream().mapToInt(Integer::intValue).toArray());
        info.data = new byte[256];
        ByteBuffer b = ByteBuffer.wrap(info.data).order(ByteOrder.nativeOrder());
        for (int i = 0; i < k.periods.length; i++)
            b.putInt(4 * i, k.periods[i]);
        if (k.periods.length == 1)
            b.putInt(4, Indicators.SMA);
        if (k.name.equals("Bollinger Bands"))
            b.putDouble(8, 2.0);
        else if (k.name.equals("Envelopes"))
            b.putDouble(8, 0.1);
        else if (k.name.equals("Parabolic SAR"))
            b.putDouble(0, 0.02).putDouble(8, 0.2);
        info.graph.clear();
        int[] palette = {0xff1e90ff, 0xffff4500, 0xff32cd32, 0xffdaa520};
        for (int i = 0; i < k.lines.length; i++) {
            IndicatorInfo.GraphInfo g = new IndicatorInfo.GraphInfo();
            g.name = k.lines[i];
            g.width = 1;
            g.colors[0] = palette[i % palette.length];
            g.colorsTotal = 1;
            info.graph.add(g);
        }
        info.levels.clear();
        for (double level : k.levels)
            info.levels.add(new IndicatorInfo.LevelInfo("", level, 0xff808080, 1, 2));
        info.canCalculateFromBase = true;
        info.canCalculateFromPrevious = k.name.equals("Moving Average") || k.name.equals("Bollinger Bands")
                || k.name.equals("Envelopes") || k.name.equals("Standard Deviation");
    }

    static void copy(IndicatorInfo from, IndicatorInfo to) {
        to.name = from.name;
        to.apply = from.apply;
        to.setPeriods(from.periods);
        to.data = from.data == null ? null : from.data.clone();
        to.graph.clear();
        for (IndicatorInfo.GraphInfo g : from.graph) {
            IndicatorInfo.GraphInfo c = new IndicatorInfo.GraphInfo();
            c.copy(g);
            to.graph.add(c);
        }
        to.levels.clear();
        for (IndicatorInfo.LevelInfo l : from.levels)
            to.levels.add(new IndicatorInfo.LevelInfo(l.name, l.level, l.color, l.width, l.style));
        to.canCalculateFromBase = from.canCalculateFromBase;
        to.canCalculateFromPrevious = from.canCalculateFromPrevious;
    }

    // ------------------------------------------------------------------ colours

    static ChartColorInfo defaultColors(int mode, boolean dark) {
        ChartColorInfo c = new ChartColorInfo();
        c.type = mode;
        boolean black = mode == ChartColorInfo.SCHEME_GREEN_ON_BLACK || dark && mode != ChartColorInfo.SCHEME_BLACK_ON_WHITE;
        c.background = black ? 0xff000000 : 0xffffffff;
        c.foreground = black ? 0xffffffff : 0xff000000;
        c.grid = black ? 0xff2f4f4f : 0xffd3d3d3;
        c.crossLine = c.foreground;
        c.border = c.grid;
        boolean green = mode == ChartColorInfo.SCHEME_GREEN_ON_BLACK;
        boolean colored = mode == ChartColorInfo.SCHEME_COLOR_ON_WHITE || mode == ChartColorInfo.SCHEME_CUSTOM;
        c.chartUp = green ? 0xff00ff00 : colored ? 0xff1e90ff : c.foreground;
        c.chartDown = green ? 0xff00ff00 : colored ? 0xffff4500 : c.foreground;
        c.bullCandle = green ? 0xff000000 : colored ? 0xff1e90ff : c.background;
        c.bearCandle = green ? 0xffffffff : colored ? 0xffff4500 : c.foreground;
        c.chartLine = green ? 0xff00ff00 : c.foreground;
        c.volume = green ? 0xff32cd32 : 0xff808080;
        c.last = 0xff808080;
        c.bid = 0xff778899;
        c.ask = 0xffff0000;
        c.lastText = c.last;
        c.bidText = c.bid;
        c.askText = c.ask;
        c.crossTextBackground = c.foreground;
        c.crossTextForeground = c.background;
        c.buyLine = 0xff1e90ff;
        c.sellLine = 0xffff4500;
        c.buyText = c.buyLine;
        c.sellText = c.sellLine;
        c.takeProfitLine = 0xff32cd32;
        c.stopLossLine = 0xffff0000;
        c.takeProfitText = c.takeProfitLine;
        c.stopLossText = c.stopLossLine;
        c.triggerLine = 0xffdaa520;
        c.triggerText = c.triggerLine;
        c.inactiveLine = 0xff808080;
        c.inactiveLineText = c.inactiveLine;
        return c;
    }

    static ChartColorInfo copy(ChartColorInfo s) {
        ChartColorInfo c = new ChartColorInfo();
        for (java.lang.reflect.Field f : ChartColorInfo.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType() != int.class)
                continue;
            try {
                f.setInt(c, f.getInt(s));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return c;
    }

    // ------------------------------------------------------------------ coordinates and objects

    /** the bar index (0 newest) under x */
    static int barAt(Chart c, float x) {
        int visible = c.visibleBars();
        int fromRight = (int) ((c.width - x) / Math.max(1f, (float) c.width / visible));
        return Math.max(0, fromRight + c.shift);
    }

    /** the price range of the visible bars: {low, high} */
    static double[] range(Chart c) {
        List<BarHistory.Bar> bars = c.bars();
        int visible = c.visibleBars();
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int i = Math.max(0, bars.size() - visible - c.shift); i < bars.size() - Math.max(0, c.shift); i++) {
            low = Math.min(low, bars.get(i).low);
            high = Math.max(high, bars.get(i).high);
        }
        if (low > high) {
            SymbolSpec s = c.spec();
            low = high = s == null ? 0 : s.bid();
        }
        return new double[]{low, high};
    }

    static double priceAt(Chart c, float y) {
        double[] r = range(c);
        double span = Math.max(r[1] - r[0], 1e-9);
        return r[1] - span * (y / Math.max(1, c.height));
    }

    static float yOf(Chart c, double price) {
        double[] r = range(c);
        double span = Math.max(r[1] - r[0], 1e-9);
        return (float) ((r[1] - price) / span * c.height);
    }

    static float xOf(Chart c, int bar) {
        float barWidth = (float) c.width / c.visibleBars();
        return c.width - (bar - c.shift + 0.5f) * barWidth;
    }

    /**
     * the fields of an object type's data bytes in the order the app reads them (ObjectParser,
     * little-endian): i an int (ray, fill, count...), t a time in seconds, p a price, d a double;
     * a text (101) is followed by its 128-byte font path and 248 UTF-16 characters
     */
    static String layout(int type) {
        switch (type) {
            case 0: return "it";
            case 1: return "p";
            case 2: case 13: case 16: return "iittpp";
            case 3: return "iittppi";
            case 4: case 5: case 14: case 15: return "ttpp";
            case 6: case 17: return "iiitttppp";
            case 7: return "iiittppi";
            case 8: return "iiitt";
            case 9: case 20: return "tttpppii";
            case 10: return "iittpid";
            case 11: case 12: return "ttpid";
            case 18: return "iitttppp";
            case 19: return "tttttpppppii";
            case 21: return "ttppi";
            case 22: case 23: return "tttpppi";
            case ObjectInfo.OBJ_TYPE_GRAPH_TEXT: return "tptpddi";
            default: return "tp";
        }
    }

    /** the byte offsets of the fields of one kind (t or p) in the type's data */
    static int[] offsets(int type, char kind) {
        String l = layout(type);
        int[] found = new int[l.length()];
        int n = 0, at = 0;
        for (char f : l.toCharArray()) {
            if (f == kind)
                found[n++] = at;
            at += f == 'i' ? 4 : 8;
        }
        return java.util.Arrays.copyOf(found, n);
    }

    static ByteBuffer buffer(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** object anchor points: the times (seconds) and prices in the type's data bytes, other fields 0 */
    static byte[] points(int type, long[] times, double[] prices) {
        String l = layout(type);
        int size = 0;
        for (char f : l.toCharArray())
            size += f == 'i' ? 4 : 8;
        ByteBuffer b = buffer(new byte[size + (type == ObjectInfo.OBJ_TYPE_GRAPH_TEXT ? 128 + 248 * 2 : 0)]);
        int[] t = offsets(type, 't'), p = offsets(type, 'p');
        for (int i = 0; i < t.length && i < times.length; i++)
            b.putLong(t[i], times[i]);
        for (int i = 0; i < p.length && i < prices.length; i++)
            b.putDouble(p[i], prices[i]);
        return b.array();
    }

    static int pointCount(int type) {
        return Math.max(offsets(type, 't').length, offsets(type, 'p').length);
    }

    static List<ObjectInfo.Level> defaultLevels(int type) {
        List<ObjectInfo.Level> levels = new ArrayList<>();
        if (type >= ObjectInfo.OBJ_TYPE_FIBO && type <= ObjectInfo.OBJ_TYPE_FIBO_EXPANSION) {
            double[] fibo = type == ObjectInfo.OBJ_TYPE_FIBO_TIMES ? new double[]{0, 1, 2, 3, 5, 8, 13, 21}
                    : new double[]{0, 0.236, 0.382, 0.5, 0.618, 1.0, 1.618};
            for (double l : fibo)
                levels.add(new ObjectInfo.Level(type == ObjectInfo.OBJ_TYPE_FIBO_TIMES ? String.valueOf((int) l) : String.format(java.util.Locale.ROOT, "%.1f", l * 100), l,
                        0xffdc143c, 1, 2));
        }
        return levels;
    }

    /** a new object of the type anchored at x, y: further points step right and up by a tenth of the chart */
    static ObjectInfo create(Chart c, int type, float x, float y) {
        int n = pointCount(type);
        long[] times = new long[n];
        double[] prices = new double[n];
        for (int i = 0; i < n; i++) {
            float px = Math.min(c.width, x + i * c.width / 10f);
            float py = Math.max(0, y - i * c.height / 10f * (i % 2 == 0 ? 1 : -1));
            BarHistory.Bar b = bar(c, barAt(c, px));
            times[i] = b == null ? Core.server().now() / 1000 : b.time;
            SymbolSpec s = c.spec();
            prices[i] = s == null ? priceAt(c, py) : s.round(priceAt(c, py));
        }
        String name = typeName(type) + " " + (c.objects.size() + 1);
        while (c.objects.containsKey(name))
            name = name + "'";
        int[] periods = {};
        return new ObjectInfo(name, type, 0xffdc143c, 1, 0, false, points(type, times, prices), defaultLevels(type), c.symbol,
                periods);
    }

    static String typeName(int type) {
        String n = ObjectInfo.getType(type);
        return n == null || n.isEmpty() ? "Object" : n;
    }

    /** distance in pixels from (x, y) to the object's nearest anchor, or to its line for horizontal and vertical lines */
    static float distance(Chart c, ObjectInfo o, float x, float y) {
        byte[] data = o.getData();
        if (data == null || data.length < 4)
            return Float.MAX_VALUE;
        ByteBuffer b = buffer(data);
        int[] t = offsets(o.type, 't'), p = offsets(o.type, 'p');
        int n = Math.max(t.length, p.length);
        float best = Float.MAX_VALUE;
        List<BarHistory.Bar> bars = c.bars();
        for (int i = 0; i < n && Math.max(i < t.length ? t[i] : 0, i < p.length ? p[i] : 0) + 8 <= data.length; i++) {
            long time = i < t.length ? b.getLong(t[i]) : 0;
            double price = i < p.length ? b.getDouble(p[i]) : 0;
            float py = yOf(c, price);
            int index = 0;
            for (int k = bars.size() - 1; k >= 0; k--, index++)
                if (bars.get(k).time <= time)
                    break;
            float px = xOf(c, index);
            float d = o.type == ObjectInfo.OBJ_TYPE_LINE_HORIZONTAL ? Math.abs(py - y)
                    : o.type == ObjectInfo.OBJ_TYPE_LINE_VERTICAL ? Math.abs(px - x)
                    : (float) Math.hypot(px - x, py - y);
            best = Math.min(best, d);
        }
        return best;
    }
}
