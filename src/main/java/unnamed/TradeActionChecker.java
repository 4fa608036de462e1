/*
 * Declares a single check: the caller passes a TradeAction and a boolean and gets an int back.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;

/**
 * Decides whether a one-click trade may go ahead: 0 means no answer, any other value is the
 * decision that the caller returns.
 */
public interface TradeActionChecker {
    int checkTrade(TradeAction action, boolean flag);
}
