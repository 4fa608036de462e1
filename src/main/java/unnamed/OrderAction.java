/*
 * Names the seven order actions a caller can select, in a fixed ordinal order.
 */
package unnamed;

public enum OrderAction {
    BUY,
    SELL,
    PRICE,
    CLOSE,
    PLACE,
    MODIFY,
    REMOVE;

    OrderAction() {
    }
}
