/*
 * Holds an account's trading state: balance, credit, margin figures, equity, profit, commission,
 * blocked funds, collateral, assets, liabilities, the digits count and a margin-call switch. Every
 * field is public and can be written directly. The private update method sets all of them in one
 * call.
 */
package net.syronix.metatrader5.types;

public class TradeInfoRecord {
    public boolean hasMarginCall;
    public int digits;
    public double balance;
    public double credit;
    public double margin;
    public double marginFree;
    public double marginLevel;
    public double equity;
    public double profit;
    public double commission;
    public double blocked;
    public double marginMaintenance;
    public double marginInitial;
    public double collateral;
    public double assets;
    public double liabilities;

    /**
     * The parameter order differs from the field order, with profit before equity, blocked near
     * the end and marginCall last. Each value is assigned by name, and marginCall is stored as
     * hasMarginCall.
     */
    private void update(int digits, double balance, double credit,
                        double margin, double marginFree, double marginLevel,
                        double profit, double equity, double commission,
                        double marginMaintenance, double marginInitial,
                        double collateral, double assets, double liabilities,
                        double blocked, boolean marginCall) {
        this.digits = digits;
        this.balance = balance;
        this.credit = credit;
        this.margin = margin;
        this.marginFree = marginFree;
        this.marginLevel = marginLevel;
        this.profit = profit;
        this.equity = equity;
        this.commission = commission;
        this.blocked = blocked;
        this.marginMaintenance = marginMaintenance;
        this.marginInitial = marginInitial;
        this.collateral = collateral;
        this.assets = assets;
        this.liabilities = liabilities;
        this.hasMarginCall = marginCall;
    }
}
