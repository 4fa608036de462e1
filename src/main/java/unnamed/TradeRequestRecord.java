/*
 * Decodes a fixed little-endian trade request from a buffer into fields, lets callers edit them,
 * and writes them back into the same buffer in the identical order. The layout is: int order type,
 * long volume, double price, stop-loss and take-profit pairs, int object type, trigger pair, int
 * stops mode and double ratio. Each pair is an int plus a double, which makes the layout 72 bytes
 * in total. Both decoding and encoding reset the position to zero first.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

/// Object for retrieving Trade parameters
public final class TradeRequestRecord extends BaseChartObject {

    private final int objectType;
    private int orderType;
    private long volume;
    private double price;
    private IntDoublePair priceSL;
    private IntDoublePair priceTP;
    private IntDoublePair triggerPrice;
    private int stopsMode;
    private double pipsRatio;

    public TradeRequestRecord(ByteBuffer data) {
        _mData = data;

        // Byte order and position are reset so decoding begins at the first byte whatever state
        // the buffer was left in.
        data.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) data).position(0);
        orderType = data.getInt();
        volume = data.getLong();
        price = data.getDouble();
        priceSL = readPrice(data);
        priceTP = readPrice(data);
        // objectType sits between the take-profit and trigger pairs on the wire, and serialize
        // writes it at the same point.
        objectType = data.getInt();
        triggerPrice = readPrice(data);
        stopsMode = data.getInt();
        pipsRatio = data.getDouble();
    }

    /**
     * A pair is read as an int kind then a double; only kind 1 keeps the double, and any other
     * kind returns the shared DEFAULT, discarding the double read.
     */
    public static IntDoublePair readPrice(ByteBuffer data) {
        int kind = data.getInt();
        double scale = data.getDouble();

        if (kind == 1) {
            return new IntDoublePair(scale);
        } else {
            return IntDoublePair.DEFAULT;
        }
    }

    public static void writePrice(IntDoublePair value, ByteBuffer data) {
        // The double is written whatever the kind, so each pair always occupies 12 bytes and later
        // fields keep their positions.
        data.putInt(ArrayUtils.ordinalOf(value.kind) != 1 ? 0 : 1);
        data.putDouble(value.scale);
    }

    @Override
    public final int getViewId(int viewType) {
        return R.id.editor;
    }

    @Override
    public final int getFieldCount() {
        return 7;
    }

    @Override
    public final PropertyType getAdapterItem(int position) {
        return null;
    }

    @Override
    public final String getTitle(int position, Context context) {
        return null;
    }

    @Override
    public final byte[] serialize() {
        // Overwrites the first 72 bytes of the buffer from position zero and returns its whole
        // backing array.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        _mData.putInt(orderType);
        _mData.putLong(volume);
        _mData.putDouble(price);
        writePrice(priceSL, _mData);
        writePrice(priceTP, _mData);
        _mData.putInt(objectType);
        writePrice(triggerPrice, _mData);
        _mData.putInt(stopsMode);
        _mData.putDouble(pipsRatio);
        return _mData.array();
    }

    public final int getOrderType() { return orderType; }

    public final double getPrice() { return price; }

    public final IntDoublePair getPriceSL() { return priceSL; }

    public final IntDoublePair getPriceTP() { return priceTP; }

    public final IntDoublePair getTriggerPrice() { return triggerPrice; }

    public final long getVolume() { return volume; }

    public final void setOrderType(int orderType) { this.orderType = orderType; }

    public final void setPipsRatio(double ratio) { this.pipsRatio = ratio; }

    public final void setPrice(double newPrice) { this.price = newPrice; }

    public final void setPriceSL(IntDoublePair priceSL) { this.priceSL = priceSL; }

    public final void setPriceTP(IntDoublePair priceTP) { this.priceTP = priceTP; }

    public final void setStopsMode(int mode) { this.stopsMode = mode; }

    public final void setTriggerPrice(IntDoublePair triggerPrice) { this.triggerPrice = triggerPrice; }

    public final void setVolume(long volume) { this.volume = volume; }
}
