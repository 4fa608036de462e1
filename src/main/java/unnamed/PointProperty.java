/*
 * Chart object with one editable property, a price-typed Y value at index 0. The value is exposed
 * to an editor through indexed getters and setters and serialized as a single little-endian
 * double.
 */
package unnamed;

import android.content.Context;

import java.nio.Buffer;
import java.nio.ByteOrder;

import net.syronix.metatrader5.R;

public final class PointProperty extends BaseChartObject {
    public double _mY;

    @Override
    public final int getPropertyCount() {
        return 1;
    }

    @Override
    public final byte[] serialize() {
        // Writing always starts at position 0, so _mData needs at least 8 bytes. The whole backing
        // array is returned, including any bytes past the double.
        _mData.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) _mData).position(0);
        _mData.putDouble(_mY);
        return _mData.array();
    }

    @Override
    public final int getEditorId(int i) {
        switch (i) {
            case 0:
                return R.id.editor_property_y;
            default:
                // Indexes other than 0 fall back to the generic editor id.
                return R.id.editor;
        }
    }

    @Override
    public final String getPropertyName(int i, Context context) {
        switch (i) {
            case 0:
                return context.getString(R.string.objects_point);
            default:
                return null;
        }
    }

    @Override
    public final Object getPropertyValue(int i) {
        switch (i) {
            case 0:
                return _mY;
            default:
                return null;
        }
    }

    @Override
    public final PropertyType getPropertyType(int i) {
        switch (i) {
            case 0:
                return PropertyType.PRICE;
            default:
                return null;
        }
    }

    @Override
    public final void setPropertyValue(int i, Object obj) {
        switch (i) {
            case 0:
                // Expects a Double; any other index leaves the object unchanged.
                _mY = ((Double) obj).doubleValue();
                break;
        }
    }
}
