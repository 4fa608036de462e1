/*
 * Holds one open position. Its identity, prices, stops and flags are final, while close price,
 * profit, swap and volume are refreshed by update, which sets updated when price, profit or swap
 * change. getAction reuses TradeDeal's native labels for the action code, and
 * TradeAction.fromPosition reads a position to build a request.
 */
package net.syronix.metatrader5.types;

/**
 * Trade position
 */

public class TradePosition {
    public int order_reason;
    public double swap;
    public double profit;
    // stop loss
    public final double sl;
    // take profit
    public final double tp;
    public final double point;
    // tick size for prices
    public final double tradeTickSize;
    // open price
    public final double priceOpen;
    // comment
    public final String comment;
    // opening time
    public final long date;
    public final long id;
    // type = buy/sell
    public final int action;
    // true if user can modify this record
    public final boolean canModify;
    // true if user can trade this instrument
    public final boolean canTrade;
    // digits of symbol prices
    public final byte digits;
    public final byte digitsCurrency;
    public final String externalId;
    public final String symbol;
    public boolean isAsset = false;
    public double priceClose;
    // position volume
    public long volume;
    public boolean updated = false;

    /**
     * The position parameter becomes id, tickSize becomes tradeTickSize, and openPrice becomes
     * priceOpen.
     */
    public TradePosition(String symbol,
                         long position,
                         byte digits,
                         byte digitsCurrency,
                         double tickSize,
                         double point,
                         long volume,
                         double openPrice,
                         int action,
                         double sl,
                         double tp,
                         long date,
                         String comment,
                         boolean canModify,
                         boolean canTrade,
                         String externalId) {
        this.symbol = symbol;
        this.id = position;
        this.digits = digits;
        this.digitsCurrency = digitsCurrency;
        this.tradeTickSize = tickSize;
        this.point = point;
        this.volume = volume;
        this.priceOpen = openPrice;
        this.action = action;
        this.sl = sl;
        this.tp = tp;
        this.date = date;
        this.comment = comment;
        this.canModify = canModify;
        this.canTrade = canTrade;
        this.externalId = externalId;
    }

    /**
     * updated is computed before the values are overwritten and does not look at volume, so a call
     * that only changes volume, say from 100 to 50, stores the new volume but leaves updated
     * false.
     */
    private void update(double priceClose, double profit, double swap, long volume) {
        this.updated = this.priceClose != priceClose
                || this.profit != profit
                || this.swap != swap;
        this.priceClose = priceClose;
        this.profit = profit;
        this.swap = swap;
        this.volume = volume;
    }

    public String getAction() {
        return TradeDeal.getAction(action);
    }

    /**
     * Tests for 0, the value of TradeDeal.DEAL_BUY and TradeOrder.OP_BUY; any other action counts
     * as not a buy.
     */
    public boolean isBuy() {
        return action == 0;
    }

}
