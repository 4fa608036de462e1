/*
 * Ordinals 0 to 3 follow declaration order, so reordering changes the mapping.
 */
package unnamed;

/**
 * Filling policies of an order, in the order of the terminal's codes (TradeOrder.ORDER_FILL_*):
 * fill or kill, immediate or cancel, return, book or cancel.
 */
public enum FillMode {
    FOK,
    IOC,
    RETURN,
    BOC
}
