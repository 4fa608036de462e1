/*
 * Curve chart object defined by three time/price anchor points plus a degree and a lines flag,
 * exposed to a property editor through indexed properties. Indexes 0 to 2 are the points, 3 the
 * degree and 4 the lines flag; the id, name, type, getter and setter methods all share this
 * numbering, so they must be changed together. toBytes serialises the fields into the inherited
 * _mData buffer.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class ChartObjectCurve extends BaseChartObject {
    /**
     * Anchor times as set through the editor; toBytes divides them by 1000 when writing.
     */
    public long _mX1;
    public double _mY1;
    public long _mX2;
    public double _mY2;
    public long _mX3;
    public double _mY3;
    /**
     * Lines flag kept as an int, 1 for on and 0 for off.
     */
    public int _mDegree;
    public int _mLines;

    public ChartObjectCurve() {
        super();
    }

    @Override
    public final int getType() {
        // Type code 5 identifies curves among BaseChartObject subclasses.
        return 5;
    }

    @Override
    public final byte[] toBytes() {
        // Writes little-endian from position 0 in a fixed layout: three 8-byte times, three 8-byte
        // prices, then degree and lines as 4-byte ints, 56 bytes in all; reordering the puts
        // changes the bytes produced.
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this._mData).position(0);
        // Integer division truncates, e.g. 5999 becomes 5.
        this._mData.putLong(this._mX1 / (long)1000);
        this._mData.putLong(this._mX2 / (long)1000);
        this._mData.putLong(this._mX3 / (long)1000);
        this._mData.putDouble(this._mY1);
        this._mData.putDouble(this._mY2);
        this._mData.putDouble(this._mY3);
        this._mData.putInt(this._mDegree);
        this._mData.putInt(this._mLines);
        // Returns the whole backing array, including any bytes beyond the 56 written here.
        return this._mData.array();
    }

    @Override
    public final int getPropertyId(int property) {
        switch (property) {
            case 0: {
                return R.id.editor_property_point_1;
            }
            case 1: {
                return R.id.editor_property_point_2;
            }
            case 2: {
                return R.id.editor_property_point_3;
            }
            case 3: {
                return R.id.editor_property_degree;
            }
            case 4: {
                return R.id.editor_property_lines;
            }
        }
        // Indexes outside 0 to 4 fall back to the generic editor id; the name and type methods
        // return null for them.
        return R.id.editor;
    }

    @Override
    public final String getPropertyName(int property, Context context) {
        switch (property) {
            case 0: 
            case 1: 
            case 2: {
                return context.getString(R.string.objects_point);
            }
            case 3: {
                return context.getString(R.string.objects_degree);
            }
            case 4: {
                return context.getString(R.string.objects_lines);
            }
        }
        return null;
    }

    @Override
    public final PropertyType getPropertyType(int property) {
        switch (property) {
            case 0: 
            case 1: 
            case 2: {
                return PropertyType.TIME_PRICE;
            }
            case 3: {
                return PropertyType.DEGREE;
            }
            case 4: {
                return PropertyType.BOOLEAN;
            }
        }
        return null;
    }

    @Override
    public final void setPropertyValue(int property, Object value) {
        // Unknown indexes are ignored without error.
        switch (property) {
            case 0: {
                // Throws ClassCastException if value is not a PointValue; the Integer and Boolean
                // casts below behave the same way.
                PointValue point = (PointValue)value;
                this._mX1 = point.time;
                this._mY1 = point.price;
                break;
            }
            case 1: {
                PointValue point = (PointValue)value;
                this._mX2 = point.time;
                this._mY2 = point.price;
                break;
            }
            case 2: {
                PointValue point = (PointValue)value;
                this._mX3 = point.time;
                this._mY3 = point.price;
                break;
            }
            case 3: {
                this._mDegree = ((Integer)value).intValue();
                break;
            }
            case 4: {
                // Stored as 1 or 0 so toBytes can write it as an int.
                this._mLines = ((Boolean)value).booleanValue() ? 1 : 0;
                break;
            }
        }
    }

    @Override
    public final Object getPropertyValue(int property) {
        switch (property) {
            case 0: {
                return new PointValue(this._mX1, this._mY1);
            }
            case 1: {
                return new PointValue(this._mX2, this._mY2);
            }
            case 2: {
                return new PointValue(this._mX3, this._mY3);
            }
            case 3: {
                return this._mDegree;
            }
            case 4: {
                // Only exactly 1 reads as true; any other stored value reports false.
                return this._mLines == 1;
            }
        }
        return null;
    }
}
