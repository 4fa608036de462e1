/*
 * Stand-in for the trade server's position record (part of the terminal core's stand-in, see
 * TradeServer). An open position; profit is recomputed from the current quote.
 */
package stubs.terminal;

public final class Position {
    public final long ticket;
    public final String symbol;
    public final int type;            // 0 buy, 1 sell
    public final double priceOpen;
    public final long timeOpen;       // ms, server time
    public final String comment;
    public final int reason;          // order reason of the opening order
    public double volume;             // lots
    public double sl, tp;
    public double priceCurrent;
    public double profit;
    public double swap;
    public long timeUpdate;

    Position(long ticket, String symbol, int type, double volume, double priceOpen, double sl, double tp,
             long timeOpen, String comment, int reason) {
        this.ticket = ticket;
        this.symbol = symbol;
        this.type = type;
        this.volume = volume;
        this.priceOpen = priceOpen;
        this.sl = sl;
        this.tp = tp;
        this.timeOpen = timeOpen;
        this.timeUpdate = timeOpen;
        this.comment = comment;
        this.reason = reason;
        this.priceCurrent = priceOpen;
    }

    public boolean isBuy() {
        return type == 0;
    }
}
