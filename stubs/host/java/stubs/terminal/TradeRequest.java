/*
 * Stand-in for a trade request as the terminal core sent it to the trade server (part of the
 * terminal core's stand-in, see TradeServer). Volumes in lots.
 */
package stubs.terminal;

public final class TradeRequest {
    // actions, numbered as the app's TradeAction numbers them
    public static final int PRICE = 0, REQUEST = 1, INSTANT = 2, MARKET = 3, EXCHANGE = 4, PENDING = 5,
            SLTP = 6, MODIFY = 7, REMOVE = 8, CLOSE_BY = 10;

    public int action;
    public int type;
    public String symbol;
    public double volume;
    public double price;
    public double priceTrigger;
    public double sl, tp;
    public long deviation;
    public int fillType;
    public int timeType;
    public long expiration;
    public long order;
    public long position;
    public long positionBy;
    public String comment;
}
