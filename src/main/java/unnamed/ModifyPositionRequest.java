/*
 * A plain event carrying one TradeAction; it defines no equals or hashCode, so two requests for
 * the same action never compare equal.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;

/**
 * Asks the charts screen to open the modify dialog for the position that the chart's trade action
 * edits.
 */
public final class ModifyPositionRequest implements TradeEvent {
    public final TradeAction position;

    public ModifyPositionRequest(TradeAction position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "ModifyPositionRequest(position=" + this.position + ")";
    }
}
