/*
 * Describes an indicator's four editable properties to the shared settings code, mapping each
 * index to a view id, title, type and storage place. Shift and apply-to are answered from
 * IndicatorInfo fields here. Every other index goes to IndicatorGraphHelper, and readValue and
 * writeValue move period and deviation to and from the raw data bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

/**
 * Four properties: period, shift, deviation and apply-to. Period is the int at byte 0 and
 * deviation the double at byte 8 of header.data, in native byte order, the slots Envelopes
 * (BandLevelsIndicator) uses. Shift lives on the first graph line and apply-to in
 * IndicatorInfo.apply.
 */
public final class BollingerIndicator extends IndicatorGraphHelper {
    public BollingerIndicator(final Object o) {
        super(o);
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public int getPropertyId(int i) {
        // Any index outside 0 to 3 gets the unknown id, title 0 and a null type.
        return i == 0 ? R.id.indicator_property_period
                : i == 1 ? R.id.indicator_property_shift
                : i == 2 ? R.id.indicator_property_deviation
                : i == 3 ? R.id.indicator_property_apply_to
                : R.id.indicator_property_unknown;
    }

    @Override
    public int getTitleId(int i) {
        return i == 0 ? R.string.period : i == 1 ? R.string.shift : i == 2 ? R.string.indicator_deviation : i == 3 ? R.string.apply_to : 0;
    }

    @Override
    public PropertyType getPropertyType(int i) {
        return i == 0 ? PropertyType.NUMBER
                : i == 1 ? PropertyType.NUMBER_SIGNED
                : i == 2 ? PropertyType.NUMBER_DECIMAL
                : i == 3 ? PropertyType.APPLY_TO
                : null;
    }

    @Override
    public Object getValue(int i, IndicatorInfo header) {
        if (i == 1) {
            // With no graph line there is nowhere to hold a shift, so null is returned and
            // setValue drops the value.
            return header.graph.isEmpty() ? null : header.graph.get(0).shift;
        }
        if (i == 3) {
            return header.apply;
        }
        return super.getValue(i, header);
    }

    @Override
    public void setValue(int i, Object obj, IndicatorInfo header) {
        if (i == 1) {
            if (!header.graph.isEmpty()) {
                // Expects an Integer; any other type throws ClassCastException.
                header.graph.get(0).shift = (Integer) obj;
            }
            // Returns without calling super, so the shift never reaches the header's data bytes.
            return;
        }
        // Period, deviation and apply-to are all left to IndicatorGraphHelper.
        super.setValue(i, obj, header);
    }

    @Override
    public Object readValue(int i, ByteBuffer buffer) {
        if (i == 0) {
            // asIntBuffer starts at the buffer's current position, so slot 0 is the four bytes
            // from there. Neither this read nor the double read moves the position.
            return buffer.asIntBuffer().get(0);
        }
        if (i == 2) {
            return buffer.getDouble(buffer.position() + 8);
        }
        // Shift and apply-to are not in the data bytes, so they read as null.
        return null;
    }

    @Override
    public void writeValue(int i, Object value, ByteBuffer buffer) {
        // Index 1 and 3 write nothing here; a value given for them is ignored.
        if (i == 0) {
            IntBuffer ints = buffer.asIntBuffer();
            ints.put(0, (Integer) value);
        } else if (i == 2) {
            buffer.putDouble(buffer.position() + 8, (Double) value);
        }
    }
}
