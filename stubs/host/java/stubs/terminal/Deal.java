/*
 * Stand-in for the trade server's deal record (part of the terminal core's stand-in, see
 * TradeServer). A deal: an executed trade or a balance operation.
 */
package stubs.terminal;

public final class Deal {
    // actions and entries, numbered as the app's TradeDeal numbers them
    public static final int BUY = 0, SELL = 1, BALANCE = 2, CREDIT = 3;
    public static final int ENTRY_IN = 0, ENTRY_OUT = 1, ENTRY_INOUT = 2, ENTRY_OUT_BY = 3;

    public final long ticket;
    public final long order;
    public final long positionId;
    public final String symbol;
    public final int action;
    public final int entry;
    public final double volume;       // lots
    public final double price;
    public final double profit;
    public final double commission;
    public final double swap;
    public final long time;           // ms
    public final String comment;
    public final int reason;
    public final double sl, tp;

    Deal(long ticket, long order, long positionId, String symbol, int action, int entry, double volume, double price,
         double profit, double commission, double swap, long time, String comment, int reason, double sl, double tp) {
        this.ticket = ticket;
        this.order = order;
        this.positionId = positionId;
        this.symbol = symbol;
        this.action = action;
        this.entry = entry;
        this.volume = volume;
        this.price = price;
        this.profit = profit;
        this.commission = commission;
        this.swap = swap;
        this.time = time;
        this.comment = comment;
        this.reason = reason;
        this.sl = sl;
        this.tp = tp;
    }

    public boolean isTrade() {
        return action == BUY || action == SELL;
    }
}
