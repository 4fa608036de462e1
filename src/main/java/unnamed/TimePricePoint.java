/*
 * Chart object of type 2 holding two time/price points. It serialises itself into the inherited
 * _mData buffer and exposes each point as an editable property. Indices 0 and 1 select the first
 * and second point in getValue, setValue, getValueType, getEditorId and getTitle. Any other index
 * gives null or no change, except in getEditorId, which falls back to the general editor id.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class TimePricePoint extends BaseChartObject {
    public long _mX1;
    public long _mX2;
    public double _mY1;
    public double _mY2;
    
    @Override
    public final int getType() {
        return 2;
    }
    
    /**
     * Writes little-endian from offset 0: first the two times divided by 1000 with truncation
     * (5999 becomes 5), then the two prices, 32 bytes in all. The whole backing array is returned,
     * including any bytes after the first 32.
     */
    @Override
    public final byte[] toBytes() {
        this._mData.order(ByteOrder.LITTLE_ENDIAN);
        this._mData.position(0);
        this._mData.putLong(this._mX1 / 1000L);
        this._mData.putLong(this._mX2 / 1000L);
        this._mData.putDouble(this._mY1);
        this._mData.putDouble(this._mY2);
        return this._mData.array();
    }
    
    @Override
    public final int getEditorId(final int n) {
        switch (n) {
            default: {
                return R.id.editor;
            }
            case 0: {
                return R.id.editor_property_point_1;
            }
            case 1: {
                return R.id.editor_property_point_2;
            }
        }
    }
    
    @Override
    public final PropertyType getValueType(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0:
            case 1: {
                return PropertyType.TIME_PRICE;
            }
        }
    }
    
    @Override
    public final Object getValue(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return new PointValue(this._mX1, this._mY1);
            }
            case 1: {
                return new PointValue(this._mX2, this._mY2);
            }
        }
    }
    
    @Override
    public final void setValue(final int n, final Object o) {
        switch (n) {
            default: {
                break;
            }
            case 0: {
                final PointValue pointValue = (PointValue)o;
                this._mX1 = pointValue.time;
                this._mY1 = pointValue.price;
                break;
            }
            case 1: {
                final PointValue pointValue2 = (PointValue)o;
                this._mX2 = pointValue2.time;
                this._mY2 = pointValue2.price;
                break;
            }
        }
    }
    
    @Override
    public final String getTitle(final int n, final Context context) {
        switch (n) {
            default: {
                return null;
            }
            case 0:
            case 1: {
                return context.getString(R.string.objects_point);
            }
        }
    }
}
