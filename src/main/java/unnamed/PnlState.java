/*
 * Three constants, BALANCE, PROFIT and LOSS, whose ordinals 0, 1 and 2 follow the order they are
 * declared in.
 */
package unnamed;

public enum PnlState {
    BALANCE,
    PROFIT,
    LOSS
}
