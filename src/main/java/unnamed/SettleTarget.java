/*
 * Three plain constants with no fields or behaviour of their own.
 */
package unnamed;

/**
 * Where a released swipe settles: fully revealed (opens the chart), open on both bands, or closed.
 */
public enum SettleTarget {
    FULL,
    OPEN,
    CLOSE;
}
