/*
 * StartActionCoroutine opens the dialog in PRICE mode for an existing position or order.
 */
package unnamed;

/**
 * How stop loss and take profit are entered: as a price, in pips, or as an amount of money.
 */
public enum StopsMode {
    PRICE,
    PIPS,
    MONEY
}
