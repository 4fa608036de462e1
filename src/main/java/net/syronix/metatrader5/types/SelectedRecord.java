/*
 * Holds a serializable snapshot of one symbol's quote state. Identity and static properties sit in
 * public final fields, while bid, ask, high/low, spread and price-change values sit in private
 * fields read only through getters. The constructor sets every field at once, and no method here
 * changes a value afterwards; only the public id field stays writable. Direction bytes use the
 * DIRECTION_ constants, and the permission bit is tested with the flag constant from SymbolInfo.
 */
package net.syronix.metatrader5.types;

import java.io.Serializable;

public class SelectedRecord implements Serializable {

    /**
     * Values for the bytes returned by getDirectionBid, getDirectionAsk and
     * getPriceChangeDirection; the constructor stores whatever byte it gets without checking it is
     * one of these three.
     */
    public static final byte DIRECTION_UP = 0;
    public static final byte DIRECTION_DOWN = 1;
    public static final byte DIRECTION_NONE = 2;

    /**
     * The only non-final public field, so callers can reassign the id after construction.
     */
    public long id;
    public final String symbol;
    public final String description;
    public final byte digits;
    public final int bookDepth;
    public final double point;
    public final int permissions;
    /**
     * Kept private and read only through the getters below; no method in this class assigns them
     * after the constructor.
     */
    private double _mBid;
    private byte _mBidDirection;
    private double _mAsk;
    private int _mAllowNegative;
    private byte _mAskDirection;
    private double _mHigh;
    private double _mLow;
    private final int _mSpread;
    private long _mTime;
    private int _mSpreadDiff;
    private int _mSpreadDiffBalance;
    private int _mDelayedTicks;
    private double _mPriceChange;
    private byte _mPriceChangeDirection;
    private int _mPriceChangeInPips;

    /**
     * Copies each argument into its field unchanged; allownegative and delayedTicks are int flags
     * decoded later by isAllowNegativePrice and isDelayed.
     */
    public SelectedRecord(long id,
                          String symbol,
                          String description,
                          byte digits,
                          double bid,
                          double ask,
                          int allownegative,
                          byte bidDirection,
                          byte askDirection,
                          double high,
                          double low,
                          int spread,
                          long time,
                          int bookDepth,
                          double point,
                          int permissions,
                          int spreadDiff,
                          int spreadDiffBalance,
                          int delayedTicks,
                          double priceChange,
                          byte priceChangeDirection,
                          int priceChangeInPips) {
        this.id = id;
        this.symbol = symbol;
        this.description = description;
        this.digits = digits;
        this._mBid = bid;
        this._mBidDirection = bidDirection;
        this._mAsk = ask;
        this._mAllowNegative = allownegative;
        this._mAskDirection = askDirection;
        this._mHigh = high;
        this._mLow = low;
        this._mSpread = spread;
        this._mTime = time;
        this.bookDepth = bookDepth;
        this.point = point;
        this.permissions = permissions;
        this._mSpreadDiff = spreadDiff;
        this._mSpreadDiffBalance = spreadDiffBalance;
        this._mDelayedTicks = delayedTicks;
        this._mPriceChange = priceChange;
        this._mPriceChangeDirection = priceChangeDirection;
        this._mPriceChangeInPips = priceChangeInPips;
    }

    public double getAsk() {
        return _mAsk;
    }

    public double getBid() {
        return _mBid;
    }

    public byte getDirectionAsk() {
        return _mAskDirection;
    }

    public byte getDirectionBid() {
        return _mBidDirection;
    }

    public double getHigh() {
        return _mHigh;
    }

    public double getLow() {
        return _mLow;
    }

    public double getPriceChange() {
        return _mPriceChange;
    }

    public byte getPriceChangeDirection() {
        return _mPriceChangeDirection;
    }

    public int getPriceChangeInPips() {
        return _mPriceChangeInPips;
    }

    public int getSpread() {
        return _mSpread;
    }

    public int getSpreadDiff() {
        return _mSpreadDiff;
    }

    public int getSpreadDiffBalance() {
        return _mSpreadDiffBalance;
    }

    public long getTime() {
        return _mTime;
    }

    public boolean isAllowNegativePrice() {
        // Only the exact value 1 counts as true; 0, 2 or any other number yields false.
        return _mAllowNegative == 1;
    }

    public boolean isBookEnabled() {
        // Tests bit PERMISSION_BOOK (value 1) of permissions; for example, permissions 3 gives
        // true and 2 gives false.
        return (permissions & SymbolInfo.PERMISSION_BOOK) != 0;
    }

    public boolean isDelayed() {
        // Like isAllowNegativePrice, this is true only when delayedTicks is exactly 1.
        return _mDelayedTicks == 1;
    }

    @Override
    public String toString() {
        // Returns just the symbol name, so converting a record to a string shows the symbol rather
        // than the object identity.
        return symbol;
    }

}
