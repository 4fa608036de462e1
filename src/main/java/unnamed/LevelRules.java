/*
 * Holds one static rule and cannot be instantiated.
 */
package unnamed;

/**
 * Which side, true for buy, a stop-loss or take-profit level of the trade dialog is priced for when
 * its profit is worked out.
 */
public final class LevelRules {

    private LevelRules() {
    }

    /**
     * Pending orders, orders and positions have their own side (isActionTradable). A market action
     * has none until a button is pressed, so the level tells it: a take profit above the middle of
     * the quotes, or a stop loss below it, belongs to a buy.
     */
    public static boolean resolveSide(TradeDialogState state, double level, boolean takeProfit) {
        if (!state.action.isInstantExecution()) {
            return state.isActionTradable();
        }
        double middle = (state.bid + state.ask) / 2.0;
        // With a bid of 1.1000 and an ask of 1.1002 the middle is 1.1001. A take profit at 1.1010
        // gives true (buy), while a stop loss at 1.1010 gives false (sell). A level exactly at the
        // middle gives false either way.
        return takeProfit ? level > middle : level < middle;
    }
}
