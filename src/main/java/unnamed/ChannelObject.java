/*
 * Describes a two-point chart object with an optional fill, and exposes it to a property editor
 * through integer indices: 0 and 1 are the anchor points as time/price pairs, and 2 is the fill
 * flag. getLabel, getValueType, getPointIdRes, getValue and setValue all switch on the same index,
 * so a new property must be added to each of them. toBytes packs the same fields into the
 * inherited buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class ChannelObject extends BaseChartObject {
    public long _mX1;
    public long _mX2;
    public double _mY1;
    public double _mY2;
    public int _mFilling;

    @Override
    public final byte[] toBytes() {
        // Rewinds and fixes the byte order so each call writes the same 36-byte layout from the
        // start: two 8-byte times, two 8-byte prices, then a 4-byte fill flag.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this._mData).position(0);
        // Times are scaled down by 1000 with integer division, so 1,700,000,000,999 is written as
        // 1,700,000,000.
        this._mData.putLong(this._mX1 / 1000L);
        this._mData.putLong(this._mX2 / 1000L);
        this._mData.putDouble(this._mY1);
        this._mData.putDouble(this._mY2);
        this._mData.putInt(this._mFilling);
        return this._mData.array();
    }

    @Override
    public final int getPointIdRes(int i) {
        int resId;
        switch (i) {
            case 0:
                resId = R.id.editor_property_point_1;
                break;
            case 1:
                resId = R.id.editor_property_point_2;
                break;
            case 2:
                resId = R.id.editor_property_fill;
                break;
            default:
                // Any index outside 0 to 2 maps to the generic editor id instead of failing.
                resId = R.id.editor;
                break;
        }
        return resId;
    }

    @Override
    public final String getLabel(int i, Context context) {
        switch (i) {
            case 0:
            case 1:
                return context.getString(R.string.objects_point);
            case 2:
                return context.getString(R.string.objects_fill);
            default:
                return null;
        }
    }

    @Override
    public final PropertyType getValueType(int i) {
        switch (i) {
            case 0:
            case 1:
                return PropertyType.TIME_PRICE;
            case 2:
                return PropertyType.BOOLEAN;
            default:
                return null;
        }
    }

    @Override
    public final Object getValue(int i) {
        switch (i) {
            case 0:
                return new PointValue(this._mX1, this._mY1);
            case 1:
                return new PointValue(this._mX2, this._mY2);
            case 2:
                // Fill is kept as 1 or 0, and only 1 reads back as true.
                return Boolean.valueOf(this._mFilling == 1);
            default:
                return null;
        }
    }

    @Override
    public final void setValue(int i, Object obj) {
        switch (i) {
            case 0:
                // The value must be a PointValue for indices 0 and 1 and a Boolean for 2, or the
                // cast throws ClassCastException; unknown indices are ignored.
                PointValue first = (PointValue) obj;
                this._mX1 = first.time;
                this._mY1 = first.price;
                return;
            case 1:
                PointValue second = (PointValue) obj;
                this._mX2 = second.time;
                this._mY2 = second.price;
                return;
            case 2:
                this._mFilling = ((Boolean) obj).booleanValue() ? 1 : 0;
                return;
            default:
                return;
        }
    }

    @Override
    public final int getKind() {
        return 3;
    }
}
