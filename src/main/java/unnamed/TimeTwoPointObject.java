/*
 * Holds a chart object on two time/price points. serialize writes them as a little-endian byte
 * record, and the property methods expose them by index to an editor. Index 0 is (_mX1,_mY1) and
 * index 1 is (_mX2,_mY2), and every switch and getPropertyCount must keep that mapping. Any other
 * index gets the fallback editor id, a null name, a null type and a null value, and is ignored on
 * write.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

/**
 * An object on two time/price points. Read by ObjectParser from type code 5. Property indices: 0
 * point 1, 1 point 2.
 */
public final class TimeTwoPointObject extends BaseChartObject {
    /**
     * Times are kept in milliseconds here, and serialize divides them by 1000.
     */
    public long _mX1;
    public long _mX2;
    public double _mY1;
    public double _mY2;

    @Override
    public final int getPropertyCount() {
        return 2;
    }

    @Override
    public final byte[] serialize() {
        // Same order and sizes as ObjectParser reads them; times are stored in seconds.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        // Truncating division drops the sub-second part, so 1_999 ms is written as 1 and -1_500 ms
        // as -1.
        _mData.putLong(_mX1 / 1000);
        _mData.putLong(_mX2 / 1000);
        _mData.putDouble(_mY1);
        // The record is 32 bytes: two 8-byte times followed by two 8-byte prices, in the order
        // ObjectParser reads them.
        _mData.putDouble(_mY2);
        // array() returns the whole backing array, whose length is the buffer's capacity rather
        // than the 32 bytes written.
        return _mData.array();
    }

    @Override
    public final int getEditorId(int index) {
        switch (index) {
            case 0:
                return R.id.editor_property_point_1;
            case 1:
                return R.id.editor_property_point_2;
            default:
                return R.id.editor;
        }
    }

    @Override
    public final String getPropertyName(int index, Context context) {
        switch (index) {
            case 0:
                // Both points share one label, so only their editor ids from getEditorId tell the
                // two rows apart.
                return context.getString(R.string.objects_point);
            case 1:
                return context.getString(R.string.objects_point);
            default:
                return null;
        }
    }

    @Override
    public final PropertyType getPropertyType(int index) {
        switch (index) {
            case 0:
                return PropertyType.TIME_PRICE;
            case 1:
                return PropertyType.TIME_PRICE;
            default:
                return null;
        }
    }

    @Override
    public final Object getPropertyValue(int index) {
        switch (index) {
            case 0:
                return new PointValue(_mX1, _mY1);
            case 1:
                return new PointValue(_mX2, _mY2);
            default:
                return null;
        }
    }

    @Override
    public final void setPropertyValue(int index, Object value) {
        // The value must be of the property's type: a PointValue for a point, a Long for a time,
        // a Boolean for a flag and a Number for a number. Other indices are ignored.
        switch (index) {
            case 0:
                // A value that is not a PointValue throws ClassCastException, and null throws
                // NullPointerException, before either field is written.
                _mX1 = ((PointValue) value).time;
                _mY1 = ((PointValue) value).price;
                break;
            case 1:
                _mX2 = ((PointValue) value).time;
                _mY2 = ((PointValue) value).price;
                break;
        }
    }
}
