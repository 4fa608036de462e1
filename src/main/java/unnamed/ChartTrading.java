/*
 * Keeps one static copy of the last published order, guarded by the class lock. publish copies the
 * order, so later changes to the caller's object do not show. current returns the copy only while
 * the selected chart is in trade mode.
 */
package unnamed;

import net.syronix.metatrader5.Chart;

/**
 * The order drawn on the selected chart while it is in trade mode: the last one the trade dialog
 * released through TradeRecordPool. Outside trade mode no order is drawn.
 */
public final class ChartTrading {
    private static ChartOrder drawn;

    private ChartTrading() {
    }

    static synchronized void publish(ChartOrder order) {
        ChartOrder copy = new ChartOrder();
        copy.copyFrom(order);
        drawn = copy;
    }

    public static synchronized ChartOrder current() {
        if (!Chart.isTradeMode(Chart.getSelectedChart())) {
            return null;
        }
        return drawn;
    }
}
