/*
 * Holds one executed deal of a trading account. Most fields are final and set once by the
 * constructor, while close price, profit and swap stay mutable and are refreshed through update,
 * which records in updated whether any of them changed. getAction, implemented natively and shared
 * with TradePosition, turns the DEAL_* code in action into a label, and getEntry does the same for
 * the ENTRY_* code in entry. isBuy and isBalance classify a deal by its action code.
 */
package net.syronix.metatrader5.types;

/**
 * Trading accounts deals
 */

public class TradeDeal {
    // trade actions
    public static final int DEAL_BUY = 0;
    public static final int DEAL_SELL = 1;
    public static final int DEAL_BALANCE = 2;
    public static final int DEAL_BALANCE_DAILY = 2;
    public static final int DEAL_BALANCE_MONTHLY = 3;
    public static final int DEAL_CREDIT = 3;
    public static final int DEAL_CHARGE = 4;
    public static final int DEAL_CORRECTION = 5;
    public static final int DEAL_BONUS = 6;
    public static final int DEAL_COMMISSION = 7;
    public static final int DEAL_COMMISSION_DAILY = 8;
    public static final int DEAL_COMMISSION_MONTHLY = 9;
    public static final int DEAL_AGENT_DAILY = 10;
    public static final int DEAL_AGENT_MONTHLY = 11;
    public static final int DEAL_INTERESTRATE = 12;
    public static final int DEAL_BUY_CANCELED = 13;
    public static final int DEAL_SELL_CANCELED = 14;
    public static final int DEAL_DIVIDEND = 15;
    public static final int DEAL_DIVIDEND_FRANKED = 16;
    public static final int DEAL_TAX = 17;
    public static final int DEAL_AGENT = 18;
    public static final int DEAL_SO_COMPENSATION = 19;
    public static final int DEAL_SO_COMPENSATION_CREDIT = 20;
    // deal entries
    public static final int ENTRY_IN = 0;
    public static final int ENTRY_OUT = 1;
    public static final int ENTRY_INOUT = 2;
    public static final int ENTRY_OUT_BY = 3;
    public final double priceOpen;
    // trade action, one of DEAL_*
    public final int action;
    public final double sl;
    public final double tp;
    public final long date;
    public final String comment;
    public final long order;
    public final long deal;
    public final double commission;
    public final double commissionFee;
    // position action, one of ENTRY_*
    public final int entry;
    // true if user can modify this record
    public final boolean canModify;
    // true if user can trade this instrument
    public final boolean canTrade;
    // symbol
    public final String symbol;
    // external deal id
    public final String externalId;
    public final long positionId;
    // digits for prices
    public final byte digits;
    // digits for account currency
    public final byte digitsCurrency;
    // price tick size
    public final double tradeTickSize;
    public final double point;
    // volume
    public final long volume;
    // close price
    public double priceClose;
    /**
     * Set by update; it stays false until an update call changes close price, profit or swap.
     */
    public boolean updated = false;
    // profit
    public double profit;
    public double swap;
    public int order_reason;
    public boolean isAsset = false;

    public TradeDeal(String symbol,
                     String externalId,
                     long positionId,
                     byte digits,
                     byte digitsCurrency,
                     double tradeTickSize,
                     double point,
                     long volume,
                     double priceOpen,
                     int action,
                     double sl,
                     double tp,
                     long date,
                     String comment,
                     long order,
                     long deal,
                     double commission,
                     double commissionFee,
                     int entry,
                     boolean canModify,
                     boolean canTrade) {
        this.symbol = symbol;
        this.externalId = externalId;
        this.positionId = positionId;
        this.digits = digits;
        this.digitsCurrency = digitsCurrency;
        this.tradeTickSize = tradeTickSize;
        this.point = point;
        this.volume = volume;
        this.priceOpen = priceOpen;
        this.action = action;
        this.sl = sl;
        this.tp = tp;
        this.date = date;
        this.comment = comment;
        this.order = order;
        this.deal = deal;
        this.commission = commission;
        this.commissionFee = commissionFee;
        this.entry = entry;
        this.canModify = canModify;
        this.canTrade = canTrade;
    }

    /**
     * Declared native, so its body comes through JNI; a call throws UnsatisfiedLinkError if no
     * matching native library has been loaded.
     */
    static public native String getAction(int action);

    /**
     * Maps ENTRY_* codes to text; any other value, including a negative one, gives "?".
     */
    static public String getEntry(int entry) {
        switch (entry) {
            case ENTRY_IN:
                return "in";
            case ENTRY_OUT:
                return "out";
            case ENTRY_INOUT:
                return "in/out";
            case ENTRY_OUT_BY:
                return "out by";
            default:
                return "?";
        }
    }

    /**
     * Compares the new values with the stored ones before overwriting them, so updated shows only
     * whether this call changed something: profit 10.0 then 12.5 sets it true, and a repeat with
     * 12.5 sets it back to false. The comparison is exact, so even a change in the last bit
     * counts.
     */
    private void update(double priceClose, double profit, double swap) {
        updated = this.priceClose != priceClose
                || this.profit != profit
                || this.swap != swap;
        this.priceClose = priceClose;
        this.profit = profit;
        this.swap = swap;
    }

    public String getAction() {
        return getAction(action);
    }

    public String getEntry() {
        return getEntry(entry);
    }

    /**
     * Only DEAL_BUY counts; sells, balance operations and canceled buys all give false.
     */
    public boolean isBuy() {
        return action == DEAL_BUY;
    }

    /**
     * True for the listed non-trading codes; DEAL_BUY, DEAL_SELL, both canceled codes, DEAL_AGENT
     * and both SO compensation codes give false. Because the test is on numbers,
     * DEAL_BALANCE_DAILY and DEAL_BALANCE_MONTHLY also match, since they share the values 2 and 3
     * with DEAL_BALANCE and DEAL_CREDIT.
     */
    public final boolean isBalance() {
        return action == DEAL_BALANCE || action == DEAL_CREDIT || action == DEAL_CHARGE
                || action == DEAL_CORRECTION
                || action == DEAL_BONUS || action == DEAL_COMMISSION || action == DEAL_COMMISSION_DAILY || action == DEAL_COMMISSION_MONTHLY
                || action == DEAL_AGENT_DAILY || action == DEAL_AGENT_MONTHLY
                || action == DEAL_INTERESTRATE || action == DEAL_DIVIDEND || action == DEAL_DIVIDEND_FRANKED || action == DEAL_TAX;
    }

}
