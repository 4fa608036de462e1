/*
 * Connects a one-click trade toolbar to two callbacks: a selected volume is shown in the toolbar's
 * text, and trade checks go to the toolbar's own checker.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.charts.OneClickTradeToolbar;

public final class OneClickTradeListener implements TradeActionChecker, AccountLinkListener {
    public final OneClickTradeToolbar toolbar;

    public OneClickTradeListener(OneClickTradeToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onSelected(Object value) {
        // The value must be a Long; another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long newVolume = (Long)value;
        toolbar.volumeText.setText(FormatUtils.formatVolume(newVolume, false, true));
    }

    @Override
    public final int checkTrade(TradeAction action, boolean flag) {
        TradeActionChecker listener = this.toolbar.tradeChecker;
        if (listener != null) {
            int permission = listener.checkTrade(action, flag);
            // A result of 0 is treated like a missing checker and falls through to the default 3.
            if (permission != 0) {
                return permission;
            }
        }

        return 3;
    }
}
