/*
 * Kinds of trade operation: execution modes, pending orders, and changes to positions or orders.
 * Predicates group the constants, and getCode gives pending orders a numeric code.
 */
package unnamed;

public enum OrderType {
    NONE,
    INSTANT,
    REQUEST,
    MARKET,
    EXCHANGE,
    BUY_LIMIT,
    SELL_LIMIT,
    BUY_STOP,
    SELL_STOP,
    BUY_STOP_LIMIT,
    SELL_STOP_LIMIT,
    MODIFY_POSITION,
    CLOSE_POSITION,
    MODIFY_ORDER,
    DELETE_ORDER,
    CLOSE_BY;

    public static final OutputType LOOKUP;

    static {
        LOOKUP = new OutputType((byte) 19);
    }

    public final int getCode() {
        // Maps by ordinal, so the order of the constants above must not change: the six pending
        // types from BUY_LIMIT (ordinal 5) to SELL_STOP_LIMIT (10) get codes 2 to 7, that is
        // ordinal minus 3; every other type gets 0.
        switch (this.ordinal()) {
            default: {
                return 0;
            }
            case 6: {
                return 3;
            }
            case 5: {
                return 2;
            }
            case 10: {
                return 7;
            }
            case 9: {
                return 6;
            }
            case 8: {
                return 5;
            }
            case 7: {
                return 4;
            }
        }
    }

    public final boolean isBuy() {
        // Only pending buy orders count; market and instant types are neither buy nor sell here.
        return this == OrderType.BUY_LIMIT || this == OrderType.BUY_STOP || this == OrderType.BUY_STOP_LIMIT;
    }

    public final boolean isInstantExecution() {
        return this == OrderType.INSTANT || this == OrderType.REQUEST || this == OrderType.MARKET || this == OrderType.EXCHANGE;
    }

    /**
     * Whether the order executes at the market; the same as isInstantExecution.
     */
    public final boolean isMarket() {
        return isInstantExecution();
    }

    public final boolean isModifyOrClose() {
        // Covers all five operations that act on an existing position or order.
        return this == OrderType.MODIFY_POSITION || this == OrderType.MODIFY_ORDER || this == OrderType.CLOSE_BY || this == OrderType.CLOSE_POSITION || this == OrderType.DELETE_ORDER;
    }

    public final boolean isPending() {
        // True for exactly the six types to which getCode gives a nonzero code.
        return this == OrderType.BUY_LIMIT || this == OrderType.SELL_LIMIT || this == OrderType.BUY_STOP || this == OrderType.SELL_STOP || this == OrderType.BUY_STOP_LIMIT || this == OrderType.SELL_STOP_LIMIT;
    }

    public final boolean isStopLimit() {
        return this == OrderType.BUY_STOP_LIMIT || this == OrderType.SELL_STOP_LIMIT;
    }
}
