/*
 * Exposes a chart ray's two flags and two time/price anchor points as four indexed editor
 * properties, and packs them into the inherited _mData buffer. Indices 0 and 1 are the boolean
 * flags and 2 and 3 the points. The type, value, view id, name and setter methods all map indices
 * the same way, returning null (or R.id.editor) for anything else.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class RayProperties extends BaseChartObject {
    /**
     * Flags are stored as ints; the getter treats only the value 1 as true, and the setter writes
     * only 1 or 0.
     */
    public int _mRay1;
    public int _mRay2;
    public double _mY1;
    public double _mY2;
    /**
     * Times are held in milliseconds here and are converted to seconds only when serialized.
     */
    public long _mX1;
    public long _mX2;

    private static final int TIME_1 = 2;
    private static final int TIME_2 = 3;
    private static final int RAY_1 = 0;
    private static final int RAY_2 = 1;

    @Override
    public final int getPropertyCount() {
        // Matches the four indices 0 to 3 handled by every accessor below.
        return 4;
    }

    @Override
    public final PropertyType getPropertyType(int index) {
        if (index == RAY_1 || index == RAY_2) {
            return PropertyType.BOOLEAN;
        }

        if (index == TIME_1 || index == TIME_2) {
            return PropertyType.TIME_PRICE;
        }
        return null;
    }

    @Override
    public final Object getPropertyValue(final int index) {
        if (index == RAY_1) {
            return _mRay1 == 1;
        }
        if (index == RAY_2) {
            return _mRay2 == 1;
        }
        if (index == TIME_1) {
            return new PointValue(_mX1, _mY1);
        }
        if (index == TIME_2) {
            return new PointValue(_mX2, _mY2);
        }
        return null;
    }

    @Override
    public final int getPropertyViewId(final int index) {
        if (index == RAY_1) {
            return R.id.editor_property_ray_1;
        }
        if (index == RAY_2) {
            return R.id.editor_property_ray_2;
        }
        if (index == TIME_1) {
            return R.id.editor_property_point_1;
        }
        if (index == TIME_2) {
            return R.id.editor_property_point_2;
        }
        return R.id.editor;
    }

    @Override
    public final void setPropertyValue(final int index, final Object value) {
        if (index == RAY_1) {
            // Unboxing the Boolean means a null value throws NullPointerException.
            _mRay1 = (Boolean) value ? 1 : 0;
        } else if (index == RAY_2) {
            _mRay2 = (Boolean) value ? 1 : 0;
        } else if (index == TIME_1) {
            // The value must be a PointValue; its time and price replace the first anchor
            // together.
            PointValue point = (PointValue) value;
            _mX1 = point.time;
            _mY1 = point.price;
        } else if (index == TIME_2) {
            PointValue point = (PointValue) value;
            _mX2 = point.time;
            _mY2 = point.price;
        }
    }

    @Override
    public final String getPropertyName(final int index, final Context context) {
        if (index == RAY_1) {
            // Index 0 is labelled as the right ray and index 1 as the left ray.
            return context.getString(R.string.objects_ray_right);
        }
        if (index == RAY_2) {
            return context.getString(R.string.objects_ray_left);
        }
        if (index == TIME_1 || index == TIME_2) {
            return context.getString(R.string.objects_point);
        }
        return null;
    }

    @Override
    public final byte[] serialize() {
        // Writes from position 0 in little-endian order: two ints, two longs, two doubles, 40
        // bytes in all. array() returns the whole backing array, not just the bytes written.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        _mData.putInt(_mRay1);
        _mData.putInt(_mRay2);
        // times are written in seconds
        _mData.putLong(_mX1 / 1000);
        _mData.putLong(_mX2 / 1000);
        _mData.putDouble(_mY1);
        _mData.putDouble(_mY2);
        return _mData.array();
    }
}
