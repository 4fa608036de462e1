/*
 * Stand-in for the trade server's order record (part of the terminal core's stand-in, see
 * TradeServer). A pending order, or a finished one kept in the history.
 */
package stubs.terminal;

public final class Order {
    // states, numbered as the app's TradeOrder numbers them
    public static final int STARTED = 0, PLACED = 1, CANCELED = 2, PARTIAL = 3, FILLED = 4, REJECTED = 5, EXPIRED = 6;

    public final long ticket;
    public final String symbol;
    public final int type;            // 0 buy .. 7 sell stop limit, 8 close by
    public final double volumeInitial;
    public double volumeCurrent;
    public double price;              // open price (the stop price of a stop limit)
    public double priceTrigger;       // limit price of a stop limit
    public double sl, tp;
    public int timeType;
    public long expiration;           // ms
    public final int fillType;
    public final long timeSetup;
    public long timeDone;
    public int state;
    public final String comment;
    public int reason;                // 0 client, 3 SL, 4 TP
    public long positionId;
    public double priceCurrent;

    Order(long ticket, String symbol, int type, double volume, double price, double priceTrigger, double sl, double tp,
          int timeType, long expiration, int fillType, long timeSetup, String comment) {
        this.ticket = ticket;
        this.symbol = symbol;
        this.type = type;
        this.volumeInitial = volume;
        this.volumeCurrent = volume;
        this.price = price;
        this.priceTrigger = priceTrigger;
        this.sl = sl;
        this.tp = tp;
        this.timeType = timeType;
        this.expiration = expiration;
        this.fillType = fillType;
        this.timeSetup = timeSetup;
        this.comment = comment;
        this.state = STARTED;
    }

    public boolean isBuy() {
        return type % 2 == 0;
    }
}
