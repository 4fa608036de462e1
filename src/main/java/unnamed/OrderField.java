/*
 * Lists seven order fields, from volume and price to expiration and fill.
 */
package unnamed;

public enum OrderField {
    VOLUME,
    PRICE,
    STOP_LOSS,
    TAKE_PROFIT,
    STOPS,
    EXPIRATION,
    FILL
}
