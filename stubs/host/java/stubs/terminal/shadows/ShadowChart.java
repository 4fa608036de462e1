/*
 * Stand-in for the native methods of net.syronix.metatrader5.Chart (a chart's symbol, period, mode,
 * gestures, cursor, trade mode and objects), for the Robolectric host. The charts live in Charts;
 * bar prices come from the trade server's history.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.metatrader5.types.TradeOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.BarHistory;
import stubs.terminal.SymbolSpec;

@Implements(Chart.class)
public class ShadowChart {
    /** the side of the context-menu spot, in pixels */
    private static final int CONTEXT_SPOT = 48;

    @Implementation
    protected static int getDrawObject() {
        synchronized (Charts.class) {
            return Charts.drawObject;
        }
    }

    /** the object type the next tap on a chart draws; -1 for none */
    @Implementation
    protected static boolean setDrawObject(int obj) {
        synchronized (Charts.class) {
            Charts.drawObject = obj;
        }
        return true;
    }

    @Implementation
    protected static boolean setSelectChart(int frameId) {
        synchronized (Charts.class) {
            if (!Charts.charts.containsKey(frameId))
                return false;
            Charts.selected = frameId;
            return true;
        }
    }

    @Implementation
    protected static int getSelectedChart() {
        synchronized (Charts.class) {
            return Charts.selected;
        }
    }

    @Implementation
    protected static String getSymbol(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return null;
        c.spec();
        return c.symbol;
    }

    @Implementation
    protected static int getPeriod(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c == null ? 0 : c.period;
    }

    @Implementation
    protected static void setPeriod(int frameId, int period) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null && BarHistory.validPeriod(period) && c.period != period) {
            c.period = period;
            c.shift = 0;
            Charts.changed(c);
        }
    }

    /** symbol is the symbol's id */
    @Implementation
    protected static void setSymbol(int frameId, int symbol) {
        Charts.Chart c = Charts.get(frameId);
        SymbolSpec s = Core.server().symbol((long) symbol);
        if (c != null && s != null && !s.name.equals(c.symbol)) {
            c.symbol = s.name;
            c.shift = 0;
            Charts.changed(c);
        }
    }

    @Implementation
    protected static int getChartMode(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c == null ? 0 : c.mode;
    }

    @Implementation
    protected static void setChartMode(int frameId, int chartMode) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null && chartMode >= 0 && chartMode <= 2) {
            c.mode = chartMode;
            Charts.changed(c);
        }
    }

    @Implementation
    protected static void setTopLineYOffset(int frameId, double y) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null)
            c.topLineY = y;
    }

    /**
     * the type a new order from the chart starts as: the pending order the chart is in trade mode on,
     * else a market buy (0; the top line offset is the chart's top below its label, no price line)
     */
    @Implementation
    protected static int getInitialOrderType(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        TradeOrder order = c == null || !c.tradeMode ? null : ShadowTerminalTrade.tradeOrderGet(c.tradeTicket);
        return order != null ? order.type : 0;
    }

    /** bars are made on demand, so a chart with a symbol is ready */
    @Implementation
    protected static int getState(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.spec() != null ? Charts.CHART_READY : 1;
    }

    @Implementation
    protected static void resetFixedScale(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.fixedScale = false;
            c.scale = 1;
            Charts.changed(c);
        }
    }

    /**
     * a drag: drags an object in object mode, moves the cursor in cross mode, else scrolls. lastX,
     * lastY is where the touch began, x, y where it is; velocityX, velocityY the step since the
     * last move against the finger's way (a scroll's distance, a fling's step of 10 ms). The
     * chart scrolls by whole bars and keeps the rest of a step for the next; false once it can
     * move no further.
     */
    @Implementation
    protected static boolean move(int frameId, float lastX, float lastY, float x, float y, float velocityX, float velocityY) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        if (c.cursorMode == 1) {
            c.cursorBar = Charts.barAt(c, x);
            Charts.changed(c);
            return true;
        }
        if (!c.objectsLocked && !c.selectedObjects.isEmpty()) {
            int bars = Charts.barAt(c, x) - Charts.barAt(c, x + velocityX);
            double dp = Charts.priceAt(c, y) - Charts.priceAt(c, y + velocityY);
            for (String name : c.selectedObjects)
                moveObject(c, c.objects.get(name), bars, dp);
            Charts.changed(c);
            return true;
        }
        float barWidth = (float) c.width / c.visibleBars();
        c.dragRest -= velocityX;
        int bars = (int) (c.dragRest / barWidth);
        c.dragRest -= bars * barWidth;
        if (bars == 0)
            return velocityX < 0 ? c.shift < Charts.BARS - c.visibleBars() : c.shift > 0;
        return ShadowTerminalHistory.historyChartShift(frameId, Math.round(bars * barWidth));
    }

    private static void moveObject(Charts.Chart c, ObjectInfo o, int bars, double dp) {
        if (o == null || o.getData() == null || o.getData().length < 4)
            return;
        java.nio.ByteBuffer b = Charts.buffer(o.getData());
        long seconds = BarHistory.seconds(c.period);
        for (int at : Charts.offsets(o.type, 't'))
            if (at + 8 <= o.getData().length)
                b.putLong(at, b.getLong(at) - bars * seconds);
        for (int at : Charts.offsets(o.type, 'p'))
            if (at + 8 <= o.getData().length)
                b.putDouble(at, b.getDouble(at) + dp);
    }

    @Implementation
    protected static void stopMove(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.dragRest = 0;
            Charts.changed(c);
        }
    }

    /** a tap: draws the chosen object there, else selects the object under it */
    @Implementation
    protected static boolean click(int frameId, float x, float y) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        int drawn = draw(c, x, y);
        if (drawn >= 0)
            return drawn > 0;
        String hit = ShadowTerminalObject.objectTapTest(frameId, x, y);
        c.selectedObjects.clear();
        if (hit != null)
            c.selectedObjects.add(hit);
        if (c.cursorMode == 1)
            c.cursorBar = Charts.barAt(c, x);
        Charts.changed(c);
        return hit != null;
    }

    /** draws the chosen object at x, y and ends the drawing mode: 1 drawn, 0 refused, -1 none chosen */
    private static int draw(Charts.Chart c, float x, float y) {
        int type;
        synchronized (Charts.class) {
            type = Charts.drawObject;
            Charts.drawObject = -1;
        }
        if (type < 0)
            return -1;
        if (c.cursorMode == 1000)
            c.cursorMode = 0;
        if (c.objectsLocked)
            return 0;
        ObjectInfo o = Charts.create(c, type, x, y);
        c.objects.put(o.name, o);
        c.selectedObjects.clear();
        c.selectedObjects.add(o.name);
        Core.post(Charts.EVENT_OBJECT, c.id, 0, o.name);
        Charts.changed(c);
        return 1;
    }

    @Implementation
    protected static boolean isFixedScale(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.fixedScale;
    }

    @Implementation
    protected static boolean setFixedScale(int frameId, boolean fixedScale) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        c.fixedScale = fixedScale;
        Charts.changed(c);
        return true;
    }

    /** a touch starts on an object, draws the chosen object there or, in cross mode, moves the cursor there */
    @Implementation
    protected static boolean pointerDown(int frameId, float x, float y) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        c.dragRest = 0;
        if (c.cursorMode == 1000 && draw(c, x, y) >= 0)
            return true;
        if (c.cursorMode == 1) {
            c.cursorBar = Charts.barAt(c, x);
            Charts.changed(c);
            return true;
        }
        String hit = ShadowTerminalObject.objectTapTest(frameId, x, y);
        return hit != null && c.selectedObjects.contains(hit);
    }

    @Implementation
    protected static boolean pointerUp(int frameId, float x, float y) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        Charts.changed(c);
        return true;
    }

    /** a tap on the chart's context-menu spot: the mark of a fixed scale, in the chart's top right corner while its scale is fixed */
    @Implementation
    protected static boolean contextMenuTapTest(int frameId, float x, float y) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.fixedScale && x >= c.width - CONTEXT_SPOT && y <= CONTEXT_SPOT;
    }

    @Implementation
    protected static int getCursorMode(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c == null ? 0 : c.cursorMode;
    }

    /** frameId -1: every chart */
    @Implementation
    protected static void setCursorMode(int frameId, int cursorMode) {
        if (frameId == -1) {
            for (int id : ShadowTerminalHistory.historyChartsList())
                setCursorMode(id, cursorMode);
            return;
        }
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.cursorMode = cursorMode;
            if (cursorMode == 0)
                c.cursorBar = -1;
            Charts.changed(c);
        }
    }

    @Implementation
    protected static void navigateToEnd(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.shift = 0;
            Charts.changed(c);
        }
    }

    /** scrolls so the bar holding the time is the newest shown */
    @Implementation
    protected static void jumpToTime(int frameId, int seconds) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return;
        List<BarHistory.Bar> bars = c.bars();
        int shift = 0;
        for (int i = bars.size() - 1; i >= 0 && bars.get(i).time > seconds; i--)
            shift++;
        c.shift = Math.min(shift, Math.max(0, bars.size() - c.visibleBars()));
        Charts.changed(c);
    }

    @Implementation
    protected static boolean isTradeMode(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.tradeMode;
    }

    @Implementation
    protected static long getTradeModeId(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c == null || !c.tradeMode ? 0 : c.tradeTicket;
    }

    @Implementation
    protected static void exitTradeMode(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.tradeMode = false;
            c.tradeTicket = 0;
            Charts.changed(c);
        }
    }

    @Implementation
    protected static void enterTradeMode(int frameId, int mode, long ticket) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.tradeMode = true;
            c.tradeModeKind = mode;
            c.tradeTicket = ticket;
            Charts.changed(c);
        }
    }

    @Implementation
    protected static boolean objectDelete(int frameId, String name) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null || name == null || c.objects.remove(name) == null)
            return false;
        c.selectedObjects.remove(name);
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static void objectUnselectAll(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        if (c != null) {
            c.selectedObjects.clear();
            Charts.changed(c);
        }
    }

    @Implementation
    protected static boolean objectSelect(int frameId, String name, boolean selected) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null || !c.objects.containsKey(name))
            return false;
        if (selected)
            c.selectedObjects.add(name);
        else
            c.selectedObjects.remove(name);
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean objectIsSelected(int frameId, String name) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.selectedObjects.contains(name);
    }

    @Implementation
    protected static List<ObjectInfoLight> objectsSelectedGet(int frameId) {
        List<ObjectInfoLight> list = new ArrayList<>();
        Charts.Chart c = Charts.get(frameId);
        if (c != null)
            for (String name : c.selectedObjects) {
                ObjectInfo o = c.objects.get(name);
                if (o != null)
                    list.add(new ObjectInfoLight(o.name, o.type, o.symbol));
            }
        return list;
    }

    @Implementation
    protected static boolean objectsLock(int frameId, boolean lock) {
        Charts.Chart c = Charts.get(frameId);
        if (c == null)
            return false;
        c.objectsLocked = lock;
        return true;
    }

    @Implementation
    protected static boolean areObjectsLocked(int frameId) {
        Charts.Chart c = Charts.get(frameId);
        return c != null && c.objectsLocked;
    }

    /** index 0 open, 1 high, 2 low, 3 close of the bar (0 the newest) */
    @Implementation
    protected static double getInitialLinePrice(int frameId, int index, int bar) {
        Charts.Chart c = Charts.get(frameId);
        BarHistory.Bar b = c == null ? null : Charts.bar(c, Math.max(0, bar));
        if (b == null)
            return 0;
        switch (index) {
            case 0: return b.open;
            case 1: return b.high;
            case 2: return b.low;
            default: return b.close;
        }
    }
}
