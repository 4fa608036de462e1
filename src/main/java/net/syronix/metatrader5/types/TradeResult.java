/*
 * Immutable record of a trade request's outcome: return code, related action, deal and order
 * tickets, volume, price, comment, time, current bid and ask with symbol digits, and timeout. The
 * static getError turns a return code into a string resource id for a user message, and equals and
 * hashCode give value equality over all twelve fields.
 */
package net.syronix.metatrader5.types;

import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

/**
 * trade operation result
 */
public class TradeResult {
    // result code
    public final int retcode;
    // trade action related to this result
    public final TradeAction action;
    // deal ticket
    public final long deal;
    // order ticket
    public final long order;
    // deal volume
    public final long volume;
    // execution price
    public final double price;
    // result comment
    public final String comment;
    // result time
    public final long time;
    // current bid price
    public final double bid;
    // current ask price
    public final double ask;
    // current symbol digits
    public final int digits;
    // request timeout
    public final long timeout;

    /**
     * All twelve fields are final and assigned only here, so a TradeResult never changes after
     * construction; nothing here rejects a null action or comment, and equals and hashCode handle
     * null through Objects.equals and Objects.hash.
     */
    private TradeResult(int retcode, TradeAction action, long deal, long order, long volume, double price, String comment, long time, double bid, double ask, int digits, long timeout) {
        this.retcode = retcode;
        this.action = action;
        this.deal = deal;
        this.order = order;
        this.volume = volume;
        this.price = price;
        this.comment = comment;
        this.time = time;
        this.bid = bid;
        this.ask = ask;
        this.digits = digits;
        this.timeout = timeout;
    }

    // maps a trade return code to a message resource, unknown codes are logged
    public static int getError(int code) {
        // Codes with no case fall to default, so gaps such as 10008 to 10010 or 10025 to 10028
        // count as unknown: getError(10014) returns request_invalid_volume, while getError(10008)
        // journals "unknown code [10008]" and returns request_common_error.
        switch (code) {
            case 10006:
                return R.string.request_rejected;
            case 10007:
                return R.string.request_cancel;
            // 10011 gets the same message as the default branch but is listed, so it is returned
            // without a journal entry.
            case 10011:
                return R.string.request_common_error;
            case 10012:
                return R.string.request_timeout;
            case 10013:
                return R.string.request_invalid;
            case 10014:
                return R.string.request_invalid_volume;
            case 10015:
                return R.string.request_invalid_price;
            case 10016:
                return R.string.request_invalid_stops;
            case 10017:
                return R.string.request_tarde_disabled;
            case 10018:
                return R.string.request_market_close;
            case 10019:
                return R.string.request_no_money;
            case 10020:
                return R.string.request_price_changed;
            case 10021:
                return R.string.request_price_off;
            case 10022:
                return R.string.request_invalid_expiration;
            case 10023:
                return R.string.request_order_changed;
            case 10024:
                return R.string.request_too_many;
            case 10029:
                return R.string.request_frozen;
            case 10030:
                return R.string.request_invalid_fill;
            case 10031:
                return R.string.request_no_connection;
            case 10033:
                return R.string.request_order_limit;
            case 10034:
                return R.string.request_volume_limit;
            case 10035:
                return R.string.request_invalid_order;
            case 10036:
                return R.string.request_position_closed;
            case 10040:
                return R.string.request_limit_positions;
            case 10042:
                return R.string.request_long_only;
            case 10043:
                return R.string.request_short_only;
            case 10044:
                return R.string.request_close_only;
            case 10045:
                return R.string.request_prohibited_by_fifo;
            case 10046:
                return R.string.request_hedge_prohibited;
            default:
                Journal.add("TradeResult", "unknown code [" + code + "]");
                return R.string.request_common_error;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TradeResult that = (TradeResult) o;
        // Doubles go through Double.compare instead of ==, so two results with NaN prices are
        // equal and 0.0 differs from -0.0, which matches how the boxed doubles hash in hashCode.
        return retcode == that.retcode &&
                deal == that.deal &&
                order == that.order &&
                volume == that.volume &&
                Double.compare(that.price, price) == 0 &&
                time == that.time &&
                Double.compare(that.bid, bid) == 0 &&
                Double.compare(that.ask, ask) == 0 &&
                digits == that.digits &&
                timeout == that.timeout &&
                Objects.equals(action, that.action) &&
                Objects.equals(comment, that.comment);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields equals compares, so equal results get equal hashes; the
        // primitives are autoboxed into a fresh varargs array on each call.
        return Objects.hash(retcode, action, deal, order, volume, price, comment, time, bid, ask, digits, timeout);
    }
}
