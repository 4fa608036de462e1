/*
 * Chart drawing object with five time-and-price points, a degree and a lines flag. A property
 * editor reaches these through seven indexed properties, and serialize writes them to a binary
 * form. getPropertyViewId, getPropertyName, getPropertyValue, getPropertyType and setPropertyValue
 * share one index mapping, so all five switches must change together. Indexes 0 to 4 are the
 * points, 5 is the degree and 6 is the flag.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class GannAngleObject extends BaseChartObject {
    public long _mX1;
    public long _mX2;
    public long _mX3;
    public long _mX4;
    public long _mX5;
    public double _mY1;
    public double _mY2;
    public double _mY3;
    public double _mY4;
    public double _mY5;
    public int _mDegree;
    /**
     * Stored as an int but exposed as a boolean: only 1 reads as true, and setting the property
     * writes 1 or 0.
     */
    public int _mLines;

    @Override
    public final int getType() {
        // Fixed code 7 for this object kind; it does not depend on any field.
        return 0x7;
    }

    @Override
    public final byte[] serialize() {
        // Writes from position 0 in little-endian order: five longs, five doubles and two ints, 88
        // bytes in all, returned as the whole backing array.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        // Times are divided by 1000 with truncation, so 1,700,000,123,999 is written as
        // 1,700,000,123 and the remainder is lost.
        _mData.putLong(_mX1 / 0x3e8L);
        _mData.putLong(_mX2 / 0x3e8L);
        _mData.putLong(_mX3 / 0x3e8L);
        _mData.putLong(_mX4 / 0x3e8L);
        _mData.putLong(_mX5 / 0x3e8L);
        _mData.putDouble(_mY1);
        _mData.putDouble(_mY2);
        _mData.putDouble(_mY3);
        _mData.putDouble(_mY4);
        _mData.putDouble(_mY5);
        _mData.putInt(_mDegree);
        _mData.putInt(_mLines);
        return _mData.array();
    }

    @Override
    public final int getPropertyViewId(int index) {
        switch (index) {
            case 0: return R.id.editor_property_point_1;
            case 1: return R.id.editor_property_point_2;
            case 2: return R.id.editor_property_point_3;
            case 3: return R.id.editor_property_point_4;
            case 4: return R.id.editor_property_point_5;
            case 5: return R.id.editor_property_degree;
            case 6: return R.id.editor_property_lines;
            // An index out of range falls back to the general editor view instead of null.
            default: return R.id.editor;
        }
    }

    @Override
    public final String getPropertyName(int index, Context context) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: return context.getString(R.string.objects_point);
            case 5: return context.getString(R.string.objects_degree);
            case 6: return context.getString(R.string.objects_lines);
            default: return null;
        }
    }

    @Override
    public final Object getPropertyValue(int index) {
        switch (index) {
            case 0: return new PointValue(_mX1, _mY1);
            case 1: return new PointValue(_mX2, _mY2);
            case 2: return new PointValue(_mX3, _mY3);
            case 3: return new PointValue(_mX4, _mY4);
            case 4: return new PointValue(_mX5, _mY5);
            case 5: return _mDegree;
            // Any stored value other than 1, including 2, reads as false.
            case 6: return _mLines == 1;
            default: return null;
        }
    }

    @Override
    public final PropertyType getPropertyType(int index) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: return PropertyType.TIME_PRICE;
            case 5: return PropertyType.DEGREE;
            case 6: return PropertyType.BOOLEAN;
            default: return null;
        }
    }

    @Override
    public final void setPropertyValue(int index, Object obj) {
        switch (index) {
            case 0:
                // Point values are copied field by field; an argument that is not a PointValue
                // throws ClassCastException.
                PointValue point = (PointValue) obj;
                _mX1 = point.time;
                _mY1 = point.price;
                return;
            case 1:
                point = (PointValue) obj;
                _mX2 = point.time;
                _mY2 = point.price;
                return;
            case 2:
                point = (PointValue) obj;
                _mX3 = point.time;
                _mY3 = point.price;
                return;
            case 3:
                point = (PointValue) obj;
                _mX4 = point.time;
                _mY4 = point.price;
                return;
            case 4:
                point = (PointValue) obj;
                _mX5 = point.time;
                _mY5 = point.price;
                return;
            case 5:
                // A null argument throws NullPointerException when unboxed.
                _mDegree = (Integer) obj;
                return;
            case 6:
                _mLines = ((Boolean) obj).booleanValue() ? 1 : 0;
                return;
            // Unknown indexes are ignored without effect.
            default: return;
        }
    }
}
