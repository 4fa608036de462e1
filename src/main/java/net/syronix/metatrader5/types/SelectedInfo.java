/*
 * Mutable counters the terminal writes into. actual tells an unfilled record apart from a filled
 * one with no trades.
 */
package net.syronix.metatrader5.types;

/**
 * Trade state of one symbol of the market watch, filled by the terminal: open positions and
 * pending orders on it and their profit. actual is false until the terminal filled it.
 */
public class SelectedInfo {
    public boolean actual;
    public int positions;
    public int pending;
    public double profit;
}
