/*
 * Stand-in for the trade server's answer to a trade request (part of the terminal core's
 * stand-in, see TradeServer). Return codes as the app's TradeAction numbers them.
 */
package stubs.terminal;

public final class TradeReply {
    public static final int DONE = 10009, PLACED = 10008, REJECT = 10006, INVALID = 10013, INVALID_VOLUME = 10014,
            INVALID_PRICE = 10015, INVALID_STOPS = 10016, TRADE_DISABLED = 10017, MARKET_CLOSED = 10018,
            NO_MONEY = 10019, INVALID_FILL = 10030, CONNECTION = 10031, INVALID_ORDER = 10035,
            POSITION_CLOSED = 10036, LONG_ONLY = 10042, SHORT_ONLY = 10043, CLOSE_ONLY = 10044,
            HEDGE_PROHIBITED = 10046, NO_CHANGES = 10025, INVALID_EXPIRATION = 10022;

    public final int requestId;
    public final TradeRequest request;
    public final int retcode;
    public final long deal;
    public final long order;
    public final double volume;
    public final double price;
    public final double bid, ask;
    public final int digits;
    public final long time;
    public final String comment;

    TradeReply(int requestId, TradeRequest request, int retcode, long deal, long order, double volume, double price,
               double bid, double ask, int digits, long time, String comment) {
        this.requestId = requestId;
        this.request = request;
        this.retcode = retcode;
        this.deal = deal;
        this.order = order;
        this.volume = volume;
        this.price = price;
        this.bid = bid;
        this.ask = ask;
        this.digits = digits;
        this.time = time;
        this.comment = comment;
    }
}
