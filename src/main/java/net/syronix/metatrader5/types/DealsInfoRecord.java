/*
 * Mutable totals that the terminal writes into a caller's record. Fields left unwritten keep
 * Java's zero default.
 */
package net.syronix.metatrader5.types;

/**
 * Totals of the history summary, filled by the terminal. All amounts start at zero.
 */
public class DealsInfoRecord {
    public double buysell;      /// Result of the trades
    public double profit;       /// Total profit
    public double credit;
    public double deposit;
    public double withdrawal;
    public double swap;
    public double commission;
    public double commission_fee;
    public double balance;
    /**
     * This sets the rounding of the currency amounts above, not of prices.
     */
    public int digits;         /// Digits of the deposit currency
}
