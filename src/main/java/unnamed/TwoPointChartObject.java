/*
 * Chart object anchored at two time/price points. Index 0 maps to _mX1 and _mY1, and index 1 to
 * _mX2 and _mY2. Other indexes give null, are ignored, or map to the general editor id.
 * serializePoints writes both points into the shared _mData buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class TwoPointChartObject extends BaseChartObject {
    public double _mY1;
    public double _mY2;
    public long _mX1;
    public long _mX2;

    @Override
    public final int getPointCount() {
        return 2;
    }

    @Override
    public final byte[] serializePoints() {
        // Layout is little-endian: two longs then two doubles, 32 bytes from position 0. Each time
        // is divided by 1000 with integer division, e.g. 1999 becomes 1.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);

        ((Buffer) this._mData).position(0);
        this._mData.putLong(this._mX1 / 1000);
        this._mData.putLong(this._mX2 / 1000);
        this._mData.putDouble(this._mY1);
        this._mData.putDouble(this._mY2);
        // Returns the whole backing array, which a later call overwrites in place.
        return this._mData.array();
    }

    @Override
    public final int getPointControlId(int i) {
        if (i != 0) {
            // Index 1 maps to the second point's control, and any index other than 0 or 1 maps to
            // the general editor id.
            return i != 1 ? R.id.editor : R.id.editor_property_point_2;
        }
        return R.id.editor_property_point_1;
    }

    @Override
    public final String getPointTitle(int i, Context context) {
        // Both points share the same title string.
        if (i == 0 || i == 1) {
            return context.getString(R.string.objects_point);
        }
        return null;
    }

    @Override
    public final Object getPointValue(int i) {
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return new PointValue(this._mX2, this._mY2);
        }
        return new PointValue(this._mX1, this._mY1);
    }

    @Override
    public final PropertyType getPointType(int i) {
        if (i == 0 || i == 1) {
            return PropertyType.TIME_PRICE;
        }
        return null;
    }

    @Override
    public final void setPointValue(int i, Object obj) {
        if (i != 0) {
            if (i != 1) {
                return;
            }
            PointValue pointValue = (PointValue) obj;
            this._mX2 = pointValue.time;
            this._mY2 = pointValue.price;
            return;
        }
        PointValue pointValue2 = (PointValue) obj;
        this._mX1 = pointValue2.time;
        this._mY1 = pointValue2.price;
    }
}
