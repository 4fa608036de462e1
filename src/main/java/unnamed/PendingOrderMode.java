/*
 * Three states; each toolbar update carries one of them as its mode.
 */
package unnamed;

/**
 * What the chart's pending order toolbar edits: a new order, an existing order or a position.
 */
public enum PendingOrderMode {
    NEW_ORDER,
    EDIT_ORDER,
    EDIT_POSITION
}
