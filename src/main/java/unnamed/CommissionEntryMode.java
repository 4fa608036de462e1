/*
 * Ordinals 0 to 2 match the terminal codes, so this order must stay.
 */
package unnamed;

/**
 * Which deals an instant commission is charged on, in terminal code order: entry and exit deals, entry deals, or exit deals.
 */
public enum CommissionEntryMode {
    IN_OUT,
    IN,
    OUT
}
