/*
 * Holds one order of a trading account as a mostly immutable record. The only values that change
 * after construction are priceCurrent, refreshed through update, and the updated flag that update
 * sets when that price moves. getType, getState and getExpiration turn the OP_*, ORDER_STATE_* and
 * TIME_* codes in its fields into text, and TradeAction.getTitle also uses getType. fillPolicy is
 * private behind getFillPolicy, which TradeAction.fromOrder reads when it builds a pending
 * request.
 */
package net.syronix.metatrader5.types;

import android.content.Context;

import net.syronix.metatrader5.R;

import unnamed.FormatUtils;

/**
 * Trade Order
 */

public class TradeOrder {

    public static final int OP_BUY = 0;
    public static final int OP_SELL = 1;
    public static final int OP_BUY_LIMIT = 2;
    public static final int OP_SELL_LIMIT = 3;
    public static final int OP_BUY_STOP = 4;
    public static final int OP_SELL_STOP = 5;
    public static final int OP_BUY_STOP_LIMIT = 6;
    public static final int OP_SELL_STOP_LIMIT = 7;
    public static final int OP_CLOSE_BY = 8;
    public static final int ORDER_STATE_STARTED = 0;
    public static final int ORDER_STATE_PLACED = 1; // order accepted
    public static final int ORDER_STATE_CANCELED = 2; // order canceled by client
    public static final int ORDER_STATE_PARTIAL = 3; // order partially executed
    public static final int ORDER_STATE_FILLED = 4; // order fully executed
    public static final int ORDER_STATE_REJECTED = 5; // order rejected
    public static final int ORDER_STATE_EXPIRED = 6; // order expired
    public static final int ORDER_STATE_REQUEST_ADD = 7; // order is registering (placing to trade system)
    public static final int ORDER_STATE_REQUEST_MODIFY = 8; // order is modifying
    public static final int ORDER_STATE_REQUEST_CANCEL = 9; // order is cancelling
    // filling types
    public static final int ORDER_FILL_FOK = 0;
    public static final int ORDER_FILL_IOC = 1;
    public static final int ORDER_FILL_RETURN = 2;
    public static final int ORDER_FILL_BOC = 3;
    // expiration
    public static final int TIME_GTC = 0; // till cancelled
    public static final int TIME_DAY = 1; // this day
    public static final int TIME_SPECIFIED = 2; // with timestamp
    public static final int TIME_SPECIFIED_DAY = 3; // kind of GTC at some date, day_end
    // order placing reason
    public static final int ORDER_REASON_SL = 3;
    public static final int ORDER_REASON_TP = 4;
    public final long order;
    public final String symbol;
    public final String externalId;
    // order type, one of OP_*
    public final int type;
    public final byte digits;
    public final int digitsCurrency;
    public final double tradeTickSize;
    public final double point;
    // order state, one of ORDER_STATE_*
    public final int state;
    public final long volumeInitial;
    /**
     * TradeAction.fromOrder copies this value, not volumeInitial, into a request's volume.
     */
    public final long volumeCurrent;
    public final double priceOpen;
    public final double priceTrigger;
    // stop loss
    public final double sl;
    // take profit
    public final double tp;
    // one of TIME_*
    public final int expirationType;
    // expiration time
    public final long expirationDate;
    // creation time
    public final long dateSetup;
    public final long dateDone;
    // true if user can modify this record
    public final boolean canModify;
    public final int reason;
    // comment
    public final String comment;
    // current price for symbol
    public double priceCurrent;
    /**
     * Set by update to show whether its last call changed priceCurrent.
     */
    public boolean updated = false;
    // filling policy
    private int fillPolicy;

    /**
     * The parameters timeType, expiration, setupDate and doneDate are stored in expirationType,
     * expirationDate, dateSetup and dateDone.
     */
    public TradeOrder(long order,
                      String symbol,
                      String externalId,
                      int type,
                      byte digits,
                      int digitsCurrency,
                      double tradeTickSize,
                      double point,
                      int state,
                      long volumeInitial,
                      long volumeCurrent,
                      double priceOpen,
                      double priceTrigger,
                      double sl,
                      double tp,
                      int timeType,
                      long expiration,
                      long setupDate,
                      long doneDate,
                      String comment,
                      int reason,
                      boolean canModify,
                      int fillPolicy) {
        this.order = order;
        this.symbol = symbol;
        this.externalId = externalId;
        this.type = type;
        this.digits = digits;
        this.digitsCurrency = digitsCurrency;
        this.tradeTickSize = tradeTickSize;
        this.point = point;
        this.state = state;
        this.volumeInitial = volumeInitial;
        this.volumeCurrent = volumeCurrent;
        this.priceOpen = priceOpen;
        this.priceTrigger = priceTrigger;
        this.sl = sl;
        this.tp = tp;
        this.expirationType = timeType;
        this.expirationDate = expiration;
        this.dateSetup = setupDate;
        this.dateDone = doneDate;
        this.comment = comment;
        this.reason = reason;
        this.canModify = canModify;
        this.fillPolicy = fillPolicy;
    }

    /**
     * Maps OP_* codes to text; the cases are grouped by side rather than by number, and any
     * unknown code gives "?".
     */
    static public String getType(int type) {
        switch (type) {
            case OP_BUY:
                return "buy";
            case OP_BUY_LIMIT:
                return "buy limit";
            case OP_BUY_STOP:
                return "buy stop";
            case OP_SELL:
                return "sell";
            case OP_SELL_LIMIT:
                return "sell limit";
            case OP_SELL_STOP:
                return "sell stop";
            case OP_CLOSE_BY:
                return "close by";
            case OP_BUY_STOP_LIMIT:
                return "buy stop limit";
            case OP_SELL_STOP_LIMIT:
                return "sell stop limit";
            default:
                return "?";
        }
    }

    /**
     * Compares before assigning, so updated is true only when this call moves the price: 1.1000
     * then 1.1002 gives true, and a repeat of 1.1002 gives false.
     */
    private void update(double priceCurrent) {
        updated = this.priceCurrent != priceCurrent;
        this.priceCurrent = priceCurrent;
    }

    public String getType() {
        return getType(type);
    }

    /**
     * Maps the ORDER_STATE_* codes 0 to 9 to text; any other value gives "?".
     */
    static public String getState(int state) {
        switch (state) {
            case ORDER_STATE_STARTED:
                return "started";
            case ORDER_STATE_PLACED:
                return "placed";
            case ORDER_STATE_CANCELED:
                return "canceled";
            case ORDER_STATE_PARTIAL:
                return "partial";
            case ORDER_STATE_FILLED:
                return "filled";
            case ORDER_STATE_REJECTED:
                return "rejected";
            case ORDER_STATE_EXPIRED:
                return "expired";
            case ORDER_STATE_REQUEST_ADD:
                return "request adding";
            case ORDER_STATE_REQUEST_MODIFY:
                return "request modify";
            case ORDER_STATE_REQUEST_CANCEL:
                return "request cancel";
            default:
                return "?";
        }
    }

    public String getState() {
        return getState(state);
    }

    /**
     * GTC and day orders get localized text from the Context's resources, so a Context is needed.
     * A specified time is formatted by FormatUtils.formatMinute, and a specified day passes
     * expirationDate to java.util.Date, which reads it as milliseconds since the epoch. An unknown
     * expirationType gives "?".
     */
    public String getExpiration(Context context) {
        switch (expirationType) {
            case TIME_GTC:
                return context.getString(R.string.time_flag_gtc);
            case TIME_DAY:
                return context.getString(R.string.time_flag_day);
            case TIME_SPECIFIED:
                return FormatUtils.formatMinute(expirationDate);
            case TIME_SPECIFIED_DAY:
                return FormatUtils.dayFormat.format(new java.util.Date(expirationDate));
            default:
                return "?";
        }
    }

    /**
     * TradeAction.fromOrder reads this to set fillType; the field has no setter, so it always
     * holds the value given to the constructor.
     */
    public int getFillPolicy() {
        return fillPolicy;
    }

}
