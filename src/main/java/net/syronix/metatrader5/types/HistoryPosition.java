/*
 * An immutable row of the trade history, set entirely by its constructor. Both helpers derive from
 * type through TradeDeal: getType gives its label, and isBalance separates trades from balance
 * operations. Prices are in the symbol's digits and money amounts in the deposit currency's
 * digitsCurrency, both held as bytes.
 */
package net.syronix.metatrader5.types;

/**
 * A position of the trade history: opened and closed, or a balance operation. type holds the
 * deal action: 0 buy, 1 sell, the others are balance operations (TradeDeal.DEAL_*).
 */
public class HistoryPosition {
    public final long id;
    public final String symbol;
    /**
     * The deal action code that both getType and isBalance read.
     */
    public final int type;
    public final byte digits;
    public final byte digitsCurrency;
    public final long openTime;
    /**
     * Open and close volumes are separate fields, so a position's close volume is kept apart from
     * its open volume.
     */
    public final long openVolume;
    public final double openPrice;
    public final long closeTime;
    public final long closeVolume;
    public final double closePrice;
    public final double sl;
    public final double tp;
    public final double commission;
    public final double commission_fee;
    public final double storage;
    public final double profit;
    public final int closeReason;
    public final String comment;

    public HistoryPosition(long id, String symbol, int type, byte digits, byte digitsCurrency,
                           long openTime, long openVolume, double openPrice,
                           long closeTime, long closeVolume, double closePrice,
                           double sl, double tp, double commission, double commission_fee,
                           double storage, double profit, int closeReason, String comment) {
        this.id = id;
        this.symbol = symbol;
        this.type = type;
        this.digits = digits;
        this.digitsCurrency = digitsCurrency;
        this.openTime = openTime;
        this.openVolume = openVolume;
        this.openPrice = openPrice;
        this.closeTime = closeTime;
        this.closeVolume = closeVolume;
        this.closePrice = closePrice;
        this.sl = sl;
        this.tp = tp;
        this.commission = commission;
        this.commission_fee = commission_fee;
        this.storage = storage;
        this.profit = profit;
        this.closeReason = closeReason;
        this.comment = comment;
    }

    /**
     * "buy", "sell" or the label of the balance operation.
     */
    public String getType() {
        // The label comes from TradeDeal.getAction for the stored code and is not cached.
        return TradeDeal.getAction(type);
    }

    /**
     * True for a balance operation, false for a buy or sell position.
     */
    public boolean isBalance() {
        // Any type other than DEAL_BUY and DEAL_SELL counts as balance, including codes TradeDeal
        // gives no name to.
        return type != TradeDeal.DEAL_BUY && type != TradeDeal.DEAL_SELL;
    }
}
