/*
 * Names which of the chart's level lines a drag moves, with NONE as the idle value.
 */
package unnamed;

/**
 * The level line of the trade dialog's tick chart that a drag holds: none, the order price, the
 * trigger (stop-limit) price, stop loss or take profit.
 */
public enum ActiveLine {
    NONE,
    ORDER,
    TRIGGER,
    SL,
    TP
}
