/*
 * Holds a chart's vertical line as two editable properties and writes them back in the binary
 * layout the parser reads. The time is kept in milliseconds, and the ray flag is kept as an int
 * where 1 means on. The property editor asks getPropertyCount for the number of rows. It then uses
 * the index-based getters for each row's editor id, label, type and current value, stores an edit
 * through setPropertyValue, and serialize turns the fields into bytes.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

/**
 * A vertical line: one time and a ray flag. Read by ObjectParser from type code 0. Property
 * indices: 0 time 1, 1 ray right.
 */
public final class RayTimeProperties extends BaseChartObject {
    public int _mRay;
    public long _mX;

    @Override
    public final int getPropertyCount() {
        return 2;
    }

    @Override
    public final byte[] serialize() {
        // Same order and sizes as ObjectParser reads them; times are stored in seconds.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        // The flag goes first as a 4-byte int, then the time as an 8-byte long, 12 bytes in all.
        _mData.putInt(_mRay);
        // Integer division drops the sub-second part, so a time of 90_500 ms is written as 90.
        _mData.putLong(_mX / 1000);
        return _mData.array();
    }

    @Override
    public final int getEditorId(int index) {
        switch (index) {
            case 0:
                return R.id.editor_property_x_1;
            case 1:
                return R.id.editor_property_ray_1;
            default:
                // Indices outside 0..1 get the generic editor id, not null as the other getters
                // return.
                return R.id.editor;
        }
    }

    @Override
    public final String getPropertyName(int index, Context context) {
        switch (index) {
            case 0:
                return context.getString(R.string.objects_point);
            case 1:
                return context.getString(R.string.objects_ray_right);
            default:
                return null;
        }
    }

    @Override
    public final PropertyType getPropertyType(int index) {
        switch (index) {
            case 0:
                return PropertyType.TIME;
            case 1:
                return PropertyType.BOOLEAN;
            default:
                return null;
        }
    }

    @Override
    public final Object getPropertyValue(int index) {
        switch (index) {
            case 0:
                return _mX;
            case 1:
                // Only a stored 1 reads as true; any other int shows as false.
                return _mRay == 1;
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
                _mX = (Long) value;
                break;
            case 1:
                // A null value throws on unboxing here; true stores 1 and false stores 0, so
                // serialize always writes one of those two.
                _mRay = (Boolean) value ? 1 : 0;
                break;
        }
    }
}
