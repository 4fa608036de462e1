/*
 * Describes one trade request as a mutable set of public fields. It can be built empty, copied
 * from a position, deal or pending order by the from* factories, duplicated with clone, and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * same 17 fields in the same fixed order, so the two must change together. The TA_* constants give
 * the request kind held in action, the TA_FLAG_* values are bits in type_flags read by isClose,
 * and the RET_* constants are result codes for a request. getTitle and getAction turn a request
 * into short text labels, taking order type labels from TradeOrder.
 */
package net.syronix.metatrader5.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.FormatUtils;
import unnamed.ParcelableCreator;

/**
 * Trade request description
 */

public class TradeAction implements Parcelable {
    // request
    public static final int TA_PRICE = 0;
    public static final int TA_REQUEST = 1;
    public static final int TA_INSTANT = 2;
    public static final int TA_MARKET = 3;
    public static final int TA_EXCHANGE = 4;
    public static final int TA_PENDING = 5;
    public static final int TA_SLTP = 6;
    public static final int TA_MODIFY = 7;
    public static final int TA_REMOVE = 8;
    public static final int TA_TRANSFER = 9;
    public static final int TA_CLOSE_BY = 10;
    // request flags
    public static final long TA_FLAG_NONE = 0;
    public static final long TA_FLAG_CLOSE = 1;

    /**
     * Request kind, one of TA_*; the public constructor sets it to -1, and the factories keep -1
     * when the execution mode is not mapped, so -1 means no kind has been chosen.
     */
    public int action;
    /**
     * Order type, one of TradeOrder.OP_*; getTitle uses it for its label.
     */
    public int type;
    public long volume;
    public double tp;
    public double sl;
    public double price;
    public double triggerPrice;
    public String symbol;
    public String comment;
    public long deviation;
    public long order;
    public long position;
    public long position_by;
    // one of TradeOrder.ORDER_FILL_*
    public int fillType;
    // one of TradeOrder.TIME_*
    public int timeType;
    public long timeValue;
    /**
     * Bit set of TA_FLAG_* values; it starts empty, and setFlag can only add bits, never clear
     * them.
     */
    public long type_flags = TA_FLAG_NONE;

    /**
     * Sets every field except order, comment and type_flags, which keep 0, null and TA_FLAG_NONE.
     */
    private TradeAction(String symbol, int action, int type, long volume, double tp, double sl, double price, double triggerPrice, long deviation, int fillType, int timeType, long timeValue, long position, long position_by) {

        this.symbol = symbol;
        this.action = action;
        this.type = type;
        this.volume = volume;
        this.tp = tp;
        this.sl = sl;
        this.price = price;
        this.triggerPrice = triggerPrice;
        this.deviation = deviation;
        this.fillType = fillType;
        this.timeType = timeType;
        this.timeValue = timeValue;
        this.position = position;
        this.position_by = position_by;
    }

    /**
     * Starts action at -1 so that a request with no kind chosen differs from TA_PRICE, which is 0;
     * every other field keeps its Java default.
     */
    public TradeAction() {
        action = -1;
    }

    // record additional flag
    public void setFlag(long flag) {
        // Only TA_FLAG_CLOSE and TA_FLAG_NONE pass this check and any other value is ignored;
        // OR-ing TA_FLAG_NONE changes nothing, so in effect only the close bit can be set.
        if (flag == TA_FLAG_CLOSE || flag == TA_FLAG_NONE)
            type_flags |= flag;
    }

    /**
     * Builds a new instance through the no-argument constructor and copies all 17 fields by
     * assignment, so the two strings are shared rather than duplicated; Object.clone is not
     * involved.
     */
    @Override
    public Object clone() {
        TradeAction copy = new TradeAction();
        copy.symbol = symbol;
        copy.action = action;
        copy.type = type;
        copy.volume = volume;
        copy.tp = tp;
        copy.sl = sl;
        copy.price = price;
        copy.triggerPrice = triggerPrice;
        copy.deviation = deviation;
        copy.fillType = fillType;
        copy.timeType = timeType;
        copy.timeValue = timeValue;
        copy.order = order;
        copy.type_flags = type_flags;
        copy.position = position;
        copy.position_by = position_by;
        copy.comment = comment;
        return copy;
    }

    /**
     * Builds text such as "EURUSD, sell " followed by whatever FormatUtils.appendVolume writes for
     * volume; a null symbol makes the StringBuilder constructor throw NullPointerException.
     */
    public String getTitle() {
        StringBuilder title = new StringBuilder(symbol);
        title.append(", ");
        title.append(TradeOrder.getType(type));
        title.append(" ");
        FormatUtils.appendVolume(title, volume, true);
        return title.toString();
    }

    /**
     * Maps a request kind to a short label through case fall-through: TA_SLTP shares "modify" with
     * TA_MODIFY, and TA_REQUEST shares the empty label with TA_PENDING. TA_PRICE, TA_REMOVE,
     * TA_TRANSFER, TA_CLOSE_BY and the -1 of a fresh instance all reach the default "?".
     */
    public static String getAction(int action) {
        switch (action) {
            case TA_INSTANT:
                return "instant";
            case TA_MARKET:
                return "market";
            case TA_EXCHANGE:
                return "exchange";
            case TA_SLTP:
                // SL/TP modification request
            case TA_MODIFY:
                return "modify";
            case TA_REQUEST:
                // request and pending actions have no label
            case TA_PENDING:
                return "";
            default:
                return "?";
        }
    }

    /**
     * True for a close-by request, or for any other kind once setFlag has recorded TA_FLAG_CLOSE;
     * for example a TA_MARKET request after setFlag(TA_FLAG_CLOSE) has type_flags 1, and 1 & 1 is
     * not 0, so it counts as a close.
     */
    public final boolean isClose() {
        return action == TA_CLOSE_BY || (type_flags & TA_FLAG_CLOSE) != TA_FLAG_NONE;
    }

    /**
     * Compares all 17 fields. Doubles go through Double.compare, so two NaN prices count as equal
     * while 0.0 and -0.0 do not, which matches the boxed Double hashes used in hashCode. A new
     * field must also be added here, in hashCode, in clone and in both parcel methods.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TradeAction that = (TradeAction) o;
        return action == that.action &&
                type == that.type &&
                volume == that.volume &&
                Double.compare(that.tp, tp) == 0 &&
                Double.compare(that.sl, sl) == 0 &&
                Double.compare(that.price, price) == 0 &&
                Double.compare(that.triggerPrice, triggerPrice) == 0 &&
                deviation == that.deviation &&
                fillType == that.fillType &&
                timeType == that.timeType &&
                timeValue == that.timeValue &&
                order == that.order &&
                type_flags == that.type_flags &&
                position == that.position &&
                position_by == that.position_by &&
                Objects.equals(symbol, that.symbol) &&
                Objects.equals(comment, that.comment);
    }

    /**
     * Hashes the same fields that equals compares, so equal requests give equal hashes; all fields
     * are mutable, so changing one after the object is stored in a hash-based collection means it
     * may no longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(symbol, action, type, volume, tp, sl, price, triggerPrice, deviation, fillType, timeType, timeValue, order, type_flags, position, position_by, comment);
    }

    /**
     * List of reason codes to notify user about request result.
     */
    // common
    public static final int RET_REQUEST_PLACED = 10008; // request accepted
    public static final int RET_REQUEST_DONE = 10009; // request fully completed
    public static final int RET_REQUEST_DONE_CANCEL = 11001; // request canceled by user
    public static final int RET_REQUEST_DONE_PARTIAL = 10010; // only part of request was completed
    public static final int RET_REQUEST_INWAY = 10001; // request accepted by terminal
    public static final int RET_REQUEST_PROCESS = 10003; // request in process
    public static final int RET_REQUEST_CANCEL = 10007; // request canceled by user
    public static final int RET_REQUEST_CONNECTION = 10031;
    public static final int RET_REQUEST_TIMEOUT = 10012;
    // errors
    public static final int RET_REQUEST_ERROR = 10011; // common error during request processing
    // orders errors
    public static final int RET_REQUEST_PROHIBITED_BY_FIFO = 10045;
    public static final int RET_REQUEST_CLOSE_ONLY = 10044;
    public static final int RET_REQUEST_LONG_ONLY = 10042;
    public static final int RET_REQUEST_SHORT_ONLY = 10043;
    public static final int RET_REQUEST_REQUOTE = 10004; // price has changed
    public static final int RET_REQUEST_PRICES = 10005;
    public static final int RET_REQUEST_REJECT = 10006; // request rejected
    public static final int RET_REQUEST_INVALID = 10013; // wrong request
    public static final int RET_REQUEST_INVALID_VOLUME = 10014; // wrong volume in request
    public static final int RET_REQUEST_INVALID_PRICE = 10015; // wrong price in request
    public static final int RET_REQUEST_INVALID_STOPS = 10016; // wrong sl/tp in request
    public static final int RET_REQUEST_INVALID_EXP = 10022; // expiration date is not set or has expired
    public static final int RET_REQUEST_ORDER_CHANGED = 10023;
    public static final int RET_REQUEST_PRICE_CHANGED = 10020; // price has changed
    public static final int RET_REQUEST_PRICE_OFF = 10021; // no quotes to process request
    public static final int RET_REQUEST_INVALID_ORDER = 10035; // wrong order in request
    public static final int RET_REQUEST_INVALID_FILL = 10030; // unsupported filling mode
    public static final int RET_REQUEST_LIMIT_ORDERS = 10033; // limit orders count reached
    public static final int RET_REQUEST_LIMIT_VOLUME = 10034; // affected values will reach limit after request execution
    public static final int RET_REQUEST_MARKET_CLOSED = 10018; // market now closed
    public static final int RET_REQUEST_TRADE_DISABLED = 10017; // trade disabled on server side
    public static final int RET_REQUEST_HEDGE_PROHIBITED = 10046; // hedge is prohibited
    public static final int RET_REQUEST_ONLY_REAL = 10032; // operation allowed on real accounts only
    public static final int RET_REQUEST_POSITION_CLOSED = 10036;
    // orders transitional errors
    public static final int RET_REQUEST_NO_MONEY = 10019; // not enough money
    public static final int RET_REQUEST_NO_CHANGES = 10025; // no changes in request
    public static final int RET_REQUEST_TOO_MANY = 10024; // too many requests
    public static final int RET_REQUEST_LOCKED = 10028; // request locked for processing
    public static final int RET_REQUEST_FROZEN = 10029; // order or position frozen
    // accounts errors
    public static final int RET_REQUEST_AT_DISABLED_SERVER = 10026; // autotrading disabled on server side
    public static final int RET_REQUEST_AT_DISABLED_CLIENT = 10027; // autotrading disabled on client side
    public static final int RET_REQUEST_CLOSE_ORDER_EXIST = 10039; // position is already closed by another order
    public static final int RET_REQUEST_LIMIT_POSITIONS = 10040; // number of open and pending positions limit reached
    // successed messages
    public static final int RET_REQUEST_ACCEPTED = 10002; // request accepted
    public static final int RET_REQUEST_ID_CHANGED = 1000000; // request accepted, job ID is changed
    // internal trade messages
    public static final int TA_DEALER_POS_EXECUTE = 0xC8;
    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel, so this
     * name must stay as it is.
     */
    public final static Creator<TradeAction> CREATOR = new ParcelableCreator((byte) 2);

    /**
     * Reads the fields in exactly the order that writeToParcel writes them, from symbol first to
     * comment last; any other order or count would shift every later value into the wrong field.
     */
    public TradeAction(Parcel in) {
        symbol = in.readString();
        action = in.readInt();
        type = in.readInt();
        volume = in.readLong();
        tp = in.readDouble();
        sl = in.readDouble();
        price = in.readDouble();
        triggerPrice = in.readDouble();
        deviation = in.readLong();
        fillType = in.readInt();
        timeType = in.readInt();
        timeValue = in.readLong();
        order = in.readLong();
        type_flags = in.readLong();
        position = in.readLong();
        position_by = in.readLong();
        comment = in.readString();
    }

    /**
     * Prepares a request for an open position: it copies the symbol, stops, volume and buy/sell
     * action, and stores the position id in position, while price, fill and expiration stay 0. The
     * request kind follows the symbol's execution mode, so mode 2 gives TA_MARKET, and a mode
     * outside 0 to 3 leaves action at -1.
     */
    public static TradeAction fromPosition(TradePosition position, SymbolInfo info) {
        TradeAction action = new TradeAction();
        action.symbol = position.symbol;
        action.sl = position.sl;
        action.tp = position.tp;
        action.type = position.action;
        action.volume = position.volume;
        action.position = position.id;
        // map symbol execution mode to request action
        switch (info.tradeExecMode) {
            case 0:
                action.action = TradeAction.TA_REQUEST;
                break;
            case 1:
                action.action = TradeAction.TA_INSTANT;
                break;
            case 2:
                action.action = TradeAction.TA_MARKET;
                break;
            case 3:
                action.action = TradeAction.TA_EXCHANGE;
                break;
        }
        return action;
    }

    /**
     * Uses the same mapping as fromPosition but starts from a deal; no id is copied into position,
     * so it stays 0.
     */
    public static TradeAction fromDeal(TradeDeal position, SymbolInfo info) {
        TradeAction action = new TradeAction();
        action.symbol = position.symbol;
        action.sl = position.sl;
        action.tp = position.tp;
        // The deal's DEAL_* code goes into type; DEAL_BUY and DEAL_SELL have the values 0 and 1,
        // the same as TradeOrder.OP_BUY and OP_SELL.
        action.type = position.action;
        action.volume = position.volume;
        // map symbol execution mode to request action
        switch (info.tradeExecMode) {
            case 0:
                action.action = TradeAction.TA_REQUEST;
                break;
            case 1:
                action.action = TradeAction.TA_INSTANT;
                break;
            case 2:
                action.action = TradeAction.TA_MARKET;
                break;
            case 3:
                action.action = TradeAction.TA_EXCHANGE;
                break;
        }
        return action;
    }

    /**
     * Prepares a pending-order request that mirrors an existing order: it copies the open and
     * trigger prices, stops, volume, fill policy and expiration, and action is always TA_PENDING.
     * The order number itself is not copied, so order stays 0.
     */
    public static TradeAction fromOrder(TradeOrder order) {
        TradeAction action = new TradeAction();
        action.symbol = order.symbol;
        action.price = order.priceOpen;
        action.triggerPrice = order.priceTrigger;
        action.sl = order.sl;
        action.tp = order.tp;
        action.type = order.type;
        // Takes volumeCurrent rather than volumeInitial.
        action.volume = order.volumeCurrent;
        action.action = TradeAction.TA_PENDING;
        action.fillType = order.getFillPolicy();
        action.timeType = order.expirationType;
        action.timeValue = order.expirationDate;
        return action;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 17 fields in a fixed order that the Parcel constructor reads back one by one;
     * flags is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeInt(action);
        dest.writeInt(type);
        dest.writeLong(volume);
        dest.writeDouble(tp);
        dest.writeDouble(sl);
        dest.writeDouble(price);
        dest.writeDouble(triggerPrice);
        dest.writeLong(deviation);
        dest.writeInt(fillType);
        dest.writeInt(timeType);
        dest.writeLong(timeValue);
        dest.writeLong(order);
        dest.writeLong(type_flags);
        dest.writeLong(position);
        dest.writeLong(position_by);
        dest.writeString(comment);
    }
}
