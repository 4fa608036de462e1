/*
 * Chart object of type 4 with three time/price points and a fill flag, exposed to a property
 * editor by id: ids 0 to 2 are the points and id 3 is the fill. serialize packs all seven values
 * into the inherited _mData buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class PointsWithFilling extends BaseChartObject {
    public int _mFilling;
    public long _mX1, _mX2, _mX3;
    public double _mY1, _mY2, _mY3;

    public PointsWithFilling() {
    }

    @Override
    public int getObjectType() {
        return 4;
    }

    @Override
    public byte[] serialize() {
        // Writes little-endian from position 0: three longs, three doubles and one int, 52 bytes
        // in all, then returns the whole backing array.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        // Times are divided by 1000 with truncation before writing, so 5999 is stored as 5.
        _mData.putLong(this._mX1 / 1000);
        _mData.putLong(this._mX2 / 1000);
        _mData.putLong(this._mX3 / 1000);
        _mData.putDouble(this._mY1);
        _mData.putDouble(this._mY2);
        _mData.putDouble(this._mY3);
        _mData.putInt(this._mFilling);
        return this._mData.array();
    }

    @Override
    public int getPropertyViewId(int id) {
        switch (id) {
            case 0:  return R.id.editor_property_point_1;
            case 1:  return R.id.editor_property_point_2;
            case 2:  return R.id.editor_property_point_3;
            case 3:  return R.id.editor_property_fill;
            // Ids outside 0 to 3 fall back to R.id.editor, while the other property methods return
            // null for them.
            default: return R.id.editor;
        }
    }

    @Override
    public String getPropertyName(int id, Context context) {
        switch (id) {
            case 0:  // fallthrough
            case 1:  // fallthrough
            case 2:  return context.getString(R.string.objects_point);
            case 3:  return context.getString(R.string.objects_fill);
            default: return null;
        }
    }

    @Override
    public Object getPropertyValue(int id) {
        switch (id) {
            case 0:  return new PointValue(_mX1, _mY1);
            case 1:  return new PointValue(_mX2, _mY2);
            case 2:  return new PointValue(_mX3, _mY3);
            // The int flag is exposed as a Boolean that is true only when the flag is 1.
            case 3:  return this._mFilling == 1;
            default: return null;
        }
    }

    @Override
    public PropertyType getPropertyType(int id) {
        switch (id) {
            case 0:
            case 1:
            case 2:  return PropertyType.TIME_PRICE;
            case 3:  return PropertyType.BOOLEAN;
            default: return null;
        }
    }

    @Override
    public void setPropertyValue(int id, Object value) {
        switch (id) {
            // The value must match the id's type from getPropertyType: PointValue for ids 0 to 2
            // and Boolean for id 3. A wrong type throws ClassCastException, and unknown ids are
            // ignored.
            case 0:
                PointValue point1 = (PointValue) value;
                this._mX1 = point1.time;
                this._mY1 = point1.price;
                break;
            case 1:
                PointValue point2 = (PointValue) value;
                this._mX2 = point2.time;
                this._mY2 = point2.price;
                break;
            case 2:
                PointValue point3 = (PointValue) value;
                this._mX3 = point3.time;
                this._mY3 = point3.price;
                break;
            case 3:
                // A null Boolean throws NullPointerException when unboxed; true is stored as 1 and
                // false as 0.
                this._mFilling = (Boolean) value ? 1 : 0;
                break;
        }
    }
}
