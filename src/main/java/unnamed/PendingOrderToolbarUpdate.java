/*
 * An immutable TradeEvent that carries one full toolbar state for the chart with chartId, with
 * every field set once in the constructor.
 */
package unnamed;

import net.syronix.metatrader5.types.ChartColorInfo;

/**
 * The state the chart's pending order toolbar shows: its mode and order type, whether stop loss and
 * take profit are set (null when the symbol does not allow them), the chart colours and whether the
 * request may be sent.
 */
public final class PendingOrderToolbarUpdate implements TradeEvent {
    public final int chartId;
    public final PendingOrderMode mode;
    public final int orderType;
    /**
     * Boxed so that three states fit: true means set, false means not set, and null means not
     * allowed. Readers must check for null before unboxing.
     */
    public final Boolean stopLoss;
    public final Boolean takeProfit;
    public final ChartColorInfo colors;
    public final boolean submitEnabled;

    public PendingOrderToolbarUpdate(int chartId, PendingOrderMode mode, int orderType, Boolean stopLoss, Boolean takeProfit, ChartColorInfo colors, boolean submitEnabled) {
        this.chartId = chartId;
        this.mode = mode;
        this.orderType = orderType;
        this.stopLoss = stopLoss;
        this.takeProfit = takeProfit;
        this.colors = colors;
        this.submitEnabled = submitEnabled;
    }
}
