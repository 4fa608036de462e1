/*
 * Trade event that carries the trade action to open the order dialog with; toString prints it as
 * NewOrderRequest(action=...).
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;

/**
 * Asks the charts screen to open the new order dialog for the chart's trade action.
 */
public final class NewOrderRequest implements TradeEvent {
    public final TradeAction action;

    public NewOrderRequest(TradeAction action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "NewOrderRequest(action=" + this.action + ")";
    }
}
