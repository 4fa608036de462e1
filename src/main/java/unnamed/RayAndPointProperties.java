/*
 * Editable properties of a chart object with two ray flags and three time/price points, exposed as
 * five indexed properties. Indices 0 and 1 map to the ray ints as booleans, and 2 to 4 map to the
 * point pairs. Every getter and setter uses the same numbering, and serialize writes the raw
 * fields into the inherited _mData buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class RayAndPointProperties extends BaseChartObject {
    public int _mRay1;
    public int _mRay2;
    public long _mX1;
    public long _mX2;
    public long _mX3;
    public double _mY1;
    public double _mY2;
    public double _mY3;

    @Override
    public final byte[] serialize() {
        // Little-endian layout from offset 0: two ints, three longs and three doubles, 56 bytes in
        // all.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        _mData.putInt(this._mRay1);
        _mData.putInt(this._mRay2);
        // Times are stored divided by 1000 with truncation; for example, 1234567 becomes 1234.
        _mData.putLong(this._mX1 / 1000L);
        _mData.putLong(this._mX2 / 1000L);
        _mData.putLong(this._mX3 / 1000L);
        _mData.putDouble(this._mY1);
        _mData.putDouble(this._mY2);
        _mData.putDouble(this._mY3);
        // Returns _mData's whole backing array; only its first 56 bytes are written by this call.
        return _mData.array();
    }

    @Override
    public final int getPropertyCount() {
        return 5;
    }

    @Override
    public final int getPropertyLabelId(int id) {
        switch (id) {
            case 0:
                return R.id.editor_property_ray_1;
            case 1:
                return R.id.editor_property_ray_2;
            case 2:
                return R.id.editor_property_point_1;
            case 3:
                return R.id.editor_property_point_2;
            case 4:
                return R.id.editor_property_point_3;
            default:
                return R.id.editor;
        }
    }

    @Override
    public final String getPropertyTitle(int index, Context ctx) {
        // The three point indices share one title; indices outside 0 to 4 give null.
        switch (index) {
            case 4:
            case 3:
            case 2:
                return ctx.getString(R.string.objects_point);
            case 1:
                return ctx.getString(R.string.objects_ray_left);
            case 0:
                return ctx.getString(R.string.objects_ray_right);
            default:
                return null;
        }
    }

    @Override
    public final Object getPropertyValue(int id) {
        switch (id) {
            case 0:
                // Only a stored 1 reads as true; 0 and any other int read as false.
                return this._mRay1 == 1;
            case 1:
                return this._mRay2 == 1;
            case 2:
                return new PointValue(this._mX1, this._mY1);
            case 3:
                return new PointValue(this._mX2, this._mY2);
            case 4:
                return new PointValue(this._mX3, this._mY3);
            default:
                return null;
        }
    }

    /**
     * Returns null outside 0 to 4, in line with getPropertyCount of 5.
     */
    @Override
    public final PropertyType getPropertyType(int category) {
        switch (category) {
            case 0:
            case 1:
                return PropertyType.BOOLEAN;
            case 2:
            case 3:
            case 4:
                return PropertyType.TIME_PRICE;
            default:
                return null;
        }
    }

    @Override
    public final void setPropertyValue(int index, Object value) {
        switch (index) {
            case 0:
                // True stores 1 and false stores 0. A value of the wrong type throws
                // ClassCastException, and an unknown index changes nothing.
                this._mRay1 = ((Boolean)value).booleanValue() ? 1 : 0;
                break;
            case 1:
                this._mRay2 = ((Boolean)value).booleanValue() ? 1 : 0;
                break;
            case 2:
                PointValue point1 = (PointValue)value;
                this._mX1 = point1.time;
                this._mY1 = point1.price;
                break;
            case 3:
                PointValue point2 = (PointValue)value;
                this._mX2 = point2.time;
                this._mY2 = point2.price;
                break;
            case 4:
                PointValue point3 = (PointValue)value;
                this._mX3 = point3.time;
                this._mY3 = point3.price;
        }

    }
}
