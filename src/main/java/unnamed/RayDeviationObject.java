/*
 * Chart object made of two time/price points, a deviation number and three on/off options. These
 * are exposed to an object editor as properties 0 to 5 and serialized into a fixed little-endian
 * record. Each index maps the same way across the id, label, type, value getter and setter.
 * Indexes 0 and 1 are the points, 2 is the deviation, 3 is fill, and 4 and 5 are the two rays.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class RayDeviationObject
extends BaseChartObject {
    public double _mDevNum;
    /**
     * Fill and ray flags are stored as ints. The setter writes 1 or 0, and readers treat only 1 as
     * true.
     */
    public int _mFill;
    public int _mRay1;
    public int _mRay2;
    public long _mX1;
    public long _mX2;
    public double _mY1;
    public double _mY2;

    @Override
    public final int getPointCount() {
        return 6;
    }

    @Override
    public final byte[] toBytes() {
        // The byte order is set on every call and the position is reset to 0, so each call
        // overwrites the same bytes from the start.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this._mData).position(0);
        this._mData.putInt(this._mFill);
        this._mData.putInt(this._mRay1);
        this._mData.putInt(this._mRay2);
        // Times are divided by 1000 with truncation; for example, 1699999 becomes 1699.
        this._mData.putLong(this._mX1 / 1000L);
        this._mData.putLong(this._mX2 / 1000L);
        this._mData.putDouble(this._mY1);
        this._mData.putDouble(this._mY2);
        // The deviation is written as hundredths truncated toward zero, so 2.5 becomes 250 and
        // 1.237 becomes 123. The record holds 3 ints, 2 longs, 2 doubles and 1 int, 48 bytes in
        // all.
        this._mData.putInt((int)(this._mDevNum * 100.0));
        // array() hands back the whole backing array, including any capacity past those 48 bytes,
        // and not a copy.
        return this._mData.array();
    }

    @Override
    public final int getPropertyId(int n) {
        int id;
        switch (n) {
            case 0: {
                id = R.id.editor_property_point_1;
                break;
            }
            case 1: {
                id = R.id.editor_property_point_2;
                break;
            }
            case 2: {
                id = R.id.editor_property_deviation;
                break;
            }
            case 3: {
                id = R.id.editor_property_fill;
                break;
            }
            case 4: {
                id = R.id.editor_property_ray_1;
                break;
            }
            case 5: {
                id = R.id.editor_property_ray_2;
                break;
            }
            // Any index outside 0 to 5 maps to the general editor id.
            default: {
                id = R.id.editor;
            }
        }
        return id;
    }

    @Override
    public final String getPropertyLabel(int n, Context context) {
        String string = null;
        switch (n) {
            // Index 5, backed by _mRay2, takes the left-ray label, and index 4, backed by _mRay1,
            // takes the right-ray label. Unknown indexes give null.
            case 5: {
                string = context.getString(R.string.objects_ray_left);
                break;
            }
            case 4: {
                string = context.getString(R.string.objects_ray_right);
                break;
            }
            case 3: {
                string = context.getString(R.string.objects_fill);
                break;
            }
            case 2: {
                string = context.getString(R.string.objects_deviation);
                break;
            }
            case 1: 
            case 0: {
                string = context.getString(R.string.objects_point);
            }
        }
        return string;
    }

    @Override
    public final Object getPropertyValue(int n) {
        switch (n) {
            case 0: {
                return new PointValue(this._mX1, this._mY1);
            }
            case 1: {
                return new PointValue(this._mX2, this._mY2);
            }
            case 2: {
                return this._mDevNum;
            }
            case 3: {
                return this._mFill == 1;
            }
            case 4: {
                return this._mRay1 == 1;
            }
            case 5: {
                return this._mRay2 == 1;
            }
        }
        return null;
    }

    @Override
    public final PropertyType getPropertyType(int n) {
        PropertyType propertyType = null;
        switch (n) {
            case 5: 
            case 4: 
            case 3: {
                propertyType = PropertyType.BOOLEAN;
                break;
            }
            case 2: {
                propertyType = PropertyType.NUMBER_DECIMAL;
                break;
            }
            case 1: 
            case 0: {
                propertyType = PropertyType.TIME_PRICE;
            }
        }
        return propertyType;
    }

    @Override
    public final void setPropertyValue(int n, Object object) {
        switch (n) {
            case 5: {
                // A non-Boolean value throws a ClassCastException, and a null value throws a
                // NullPointerException on unboxing.
                this._mRay2 = (Boolean)object != false ? 1 : 0;
                break;
            }
            case 4: {
                this._mRay1 = (Boolean)object != false ? 1 : 0;
                break;
            }
            case 3: {
                this._mFill = (Boolean)object != false ? 1 : 0;
                break;
            }
            case 2: {
                this._mDevNum = (Double)object;
                break;
            }
            case 1: {
                // Each point index updates its time and price together from one PointValue.
                object = (PointValue)object;
                this._mX2 = ((PointValue)object).time;
                this._mY2 = ((PointValue)object).price;
                break;
            }
            case 0: {
                object = (PointValue)object;
                this._mX1 = ((PointValue)object).time;
                this._mY1 = ((PointValue)object).price;
            }
        }
    }
}
