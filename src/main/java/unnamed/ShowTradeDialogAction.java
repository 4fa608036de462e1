/*
 * Carries only the TradeIntent, set once, as a ChartEvent that the charts screen acts on when it
 * receives it.
 */
package unnamed;

import net.syronix.metatrader5.trade.dialog.TradeIntent;

/**
 * Asks the charts screen to open the trade dialog over it, for what the request names (an order,
 * a position or a symbol).
 */
public final class ShowTradeDialogAction implements ChartEvent {
    public final TradeIntent request;

    public ShowTradeDialogAction(TradeIntent request) {
        this.request = request;
    }
}
