/*
 * Holds an ellipse chart object's two time/price anchor points, a scale and an ellipse flag,
 * exposes them as four indexed editor properties, and packs them into the base class's buffer.
 * Index 0 is the scale, 1 and 2 are the points, and 3 is the flag. The id, title, value, type and
 * setter switches all follow that numbering, and any other index falls to a default.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class EllipseObjectProperties extends BaseChartObject
{
    public long _mX1;
    public double _mY1;
    public long _mX2;
    public double _mY2;
    public double _mScale;
    public int _mEllipse;
    
    @Override
    public final byte[] serialize() {
        // The buffer is rewound to the start on every call, so each serialization overwrites the
        // last one in place; the fields are written little-endian as int, int, long, long, double,
        // double, 40 bytes in all.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer)_mData).position(0);
        _mData.putInt(_mEllipse);
        // Scale is written in hundredths, truncated toward zero: 1.5 becomes 150 and 0.257 becomes
        // 25.
        _mData.putInt((int)(_mScale * 100.0));
        // Times are divided by 1000 with integer division, so 5999 is written as 5.
        _mData.putLong(_mX1 / 1000L);
        _mData.putLong(_mX2 / 1000L);
        _mData.putDouble(_mY1);
        _mData.putDouble(_mY2);
        return _mData.array();
    }

    @Override
    public final int getPropertyId(final int n) {
        switch (n) {
            default: {
                return R.id.editor;
            }
            case 3: {
                return R.id.editor_property_ellipse;
            }
            case 2: {
                return R.id.editor_property_point_2;
            }
            case 1: {
                return R.id.editor_property_point_1;
            }
            case 0: {
                return R.id.editor_property_scale;
            }
        }
    }

    @Override
    public final String getPropertyTitle(final int n, final Context context) {
        switch (n) {
            default: {
                return null;
            }
            case 3: {
                return context.getString(R.string.objects_ellipse);
            }
            case 1:
            case 2: {
                return context.getString(R.string.objects_point);
            }
            case 0: {
                return context.getString(R.string.objects_scale);
            }
        }
    }

    @Override
    public final int getPropertyCount() {
        return 4;
    }

    @Override
    public final Object getPropertyValue(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 3: {
                // Only the stored value 1 reads as true; any other integer is reported as false.
                return this._mEllipse == 1;
            }
            case 2: {
                return new PointValue(this._mX2, this._mY2);
            }
            case 1: {
                return new PointValue(this._mX1, this._mY1);
            }
            case 0: {
                return this._mScale;
            }
        }
    }

    @Override
    public final PropertyType getPropertyType(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 3: {
                return PropertyType.BOOLEAN;
            }
            case 2:
            case 1: {
                return PropertyType.TIME_PRICE;
            }
            case 0: {
                return PropertyType.NUMBER_DECIMAL_SIGNED;
            }
        }
    }

    @Override
    public final void setPropertyValue(final int n, final Object o) {
        switch (n) {
            default: {
                return;
            }
            case 3: {
                // Casts without checking, so a non-Boolean value throws ClassCastException and
                // null throws NullPointerException.
                this._mEllipse = ((Boolean)o).booleanValue() ? 1 : 0;
                return;
            }
            case 2: {
                this._mX2 = ((PointValue)o).time;
                this._mY2 = ((PointValue)o).price;
                return;
            }
            case 1: {
                this._mX1 = ((PointValue)o).time;
                this._mY1 = ((PointValue)o).price;
                return;
            }
            case 0: {
                // Unboxing means a null value throws NullPointerException.
                this._mScale = (Double)o;
                return;
            }
        }
    }
}
