/*
 * Trade event carrying one TradeAction. Equality, hash and text all delegate to that action, so
 * the action must not be null.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;

public final class OpenModifyOrder implements TradeEvent {
    public final TradeAction tradeAction;

    public OpenModifyOrder(TradeAction tradeAction) {
        this.tradeAction = tradeAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenModifyOrder) && this.tradeAction.equals(((OpenModifyOrder) obj).tradeAction);
        }
        return true;
    }

    public final int hashCode() {
        return this.tradeAction.hashCode();
    }

    public final String toString() {
        return "OpenModifyOrder(tradeAction=" + this.tradeAction + ")";
    }
}
