/*
 * Exposes two decimal properties, step and maximum, stored as consecutive 8-byte doubles. Index i
 * reads or writes the i-th double through a DoubleBuffer view. The view starts at the buffer's
 * current position and uses its byte order, so the caller's buffer state decides where index 0
 * lies.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;

import net.syronix.metatrader5.R;

public final class DoubleIndicatorProperty extends IndicatorGraphHelper {
    // Not declared by IndicatorGraphHelper: the inputs are signed.
    public boolean isUnsigned() {
        return false;
    }

    // Not declared by IndicatorGraphHelper.
    public int getByteSize(int i) {
        return 8;
    }

    @Override
    public void writeValue(int i, Object obj, ByteBuffer byteBuffer) {
        DoubleBuffer asDoubleBuffer = byteBuffer.asDoubleBuffer();
        // Position counts doubles, not bytes: index 1 addresses bytes 8-15 after the buffer's
        // position.
        asDoubleBuffer.position(i);
        asDoubleBuffer.put(((Double) obj).doubleValue());
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public int getPropertyId(int i) {
        // Index 0 is step, 1 is maximum, and anything else is unknown.
        return i != 0 ? i != 1 ? R.id.indicator_property_unknown : R.id.indicator_property_maximum : R.id.indicator_property_step;
    }

    @Override
    public int getTitleId(int index) {
        if (index == 0) {
            return R.string.step;
        }
        // Every index other than 0, including out-of-range ones, gets the maximum title.
        return R.string.maximum;
    }

    @Override
    public PropertyType getPropertyType(int index) {
        return PropertyType.NUMBER_DECIMAL;
    }

    @Override
    public Object readValue(int index, ByteBuffer buffer) {
        DoubleBuffer asDoubleBuffer = buffer.asDoubleBuffer();
        asDoubleBuffer.position(index);
        return asDoubleBuffer.get();
    }

    public DoubleIndicatorProperty(final Object o) {
        super(o);
    }
}
