/*
 * Describes the indicator's one editable setting to the settings screen, giving its count, view
 * id, title, type and options. It also reads and writes that setting in the indicator's parameter
 * buffer. Index 0 is the only real property.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

import net.syronix.metatrader5.R;

/**
 * One input, the volumes used (tick or real), the int at byte 0 of header.data as for
 * Accumulation/Distribution; the histogram's rising and falling colours are edited as for the
 * Awesome Oscillator.
 */
public final class VolumesIndicator extends AwesomeIndicator {
    public VolumesIndicator(final Object o) {
        super(o);
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public int getPropertyId(int i) {
        // Any other index gets the unknown-property id, title 0, no type and no options.
        return i == 0 ? R.id.indicator_property_volumes : R.id.indicator_property_unknown;
    }

    @Override
    public int getTitleId(int i) {
        return i == 0 ? R.string.volumes : 0;
    }

    @Override
    public PropertyType getPropertyType(int i) {
        return i == 0 ? PropertyType.SPINNER : null;
    }

    @Override
    public List getOptions(int i) {
        return i == 0 ? getSpinnerOptions() : null;
    }

    @Override
    public Object readValue(int i, ByteBuffer buffer) {
        // asIntBuffer views the bytes from the buffer's current position in its byte order; the
        // absolute get(0) reads there without moving the position.
        return i == 0 ? buffer.asIntBuffer().get(0) : null;
    }

    @Override
    public void writeValue(int i, Object value, ByteBuffer buffer) {
        if (i == 0) {
            // Writes in place through the view into the same bytes; a value that is not an Integer
            // fails the cast, and null fails on unboxing.
            buffer.asIntBuffer().put(0, (Integer) value);
        }
    }
}
