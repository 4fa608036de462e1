/*
 * Carries a trade action toward a trade screen: setAction stores a TradeAction and marks the
 * request, and toBundle turns it into navigation arguments with symbol, transaction, parent
 * fragment and action.
 */
package unnamed;

import android.os.Bundle;

import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;

public final class TradeActionRequest {
    public Object action;
    public int actionCode;
    public int parentFragment;

    public TradeActionRequest() {
    }

    public TradeActionRequest(byte mode) {
        switch (mode) {
            case 1:
                this.action = null;
                this.actionCode = 0;
                return;
            default:
                this.action = new TradeActionRequest[256];
                this.actionCode = 0;
                this.parentFragment = 0;
                return;
        }
    }

    /**
     * action must hold a TradeAction here, since it is cast for both the symbol and the
     * parcelable.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("symbol", ((TradeAction) this.action).symbol);
        bundle.putParcelable("trade_transaction", (TradeAction) this.action);
        bundle.putInt("parent_fragment", this.parentFragment);
        // The ordinal of actionCode picks the "action" value: 0 gives 0, 1 gives 4, 2 gives 1 and
        // 3 gives 5; any other ordinal leaves the key out of the bundle.
        switch (ArrayUtils.ordinal(this.actionCode)) {
            case 0:
                bundle.putInt("action", 0);
                break;
            case 1:
                bundle.putInt("action", 4);
                break;
            case 2:
                bundle.putInt("action", 1);
                break;
            case 3:
                bundle.putInt("action", 5);
                break;
        }
        return bundle;
    }

    public final void setAction(TradeAction tradeAction, TradePosition tradePosition) {
        this.action = tradeAction;
        // An action of -1 is replaced by 6 on the passed object itself; any other value is kept.
        if (tradeAction.action == -1) {
            tradeAction.action = 6;
        }
        // With a position, its stop loss and take profit overwrite the action's; with null the
        // action's own values stay.
        if (tradePosition != null) {
            tradeAction.sl = tradePosition.sl;
            tradeAction.tp = tradePosition.tp;
        }
        this.actionCode = 1;
    }
}
