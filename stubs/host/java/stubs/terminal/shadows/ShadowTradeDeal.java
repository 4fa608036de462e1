/*
 * Stand-in for the native method of net.syronix.metatrader5.types.TradeDeal (the terminal core's
 * names of deal actions), for the Robolectric host.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.types.TradeDeal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TradeDeal.class)
public class ShadowTradeDeal {
    /** by action number: TradeDeal.DEAL_BUY (0) .. DEAL_SO_COMPENSATION_CREDIT (20) */
    private static final String[] NAMES = {"buy", "sell", "balance", "credit", "charge", "correction", "bonus",
            "commission", "daily commission", "monthly commission", "daily agent commission",
            "monthly agent commission", "interest rate", "canceled buy", "canceled sell", "dividend",
            "franked dividend", "tax", "agent commission", "stop out compensation", "stop out credit compensation"};

    @Implementation
    protected static String getAction(int action) {
        return action >= 0 && action < NAMES.length ? NAMES[action] : "unknown (" + action + ")";
    }
}
