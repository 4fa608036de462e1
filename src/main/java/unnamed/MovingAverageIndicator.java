/*
 * Describes a moving-average indicator's editable settings to a generic editor. For each index
 * from 0 to 3 it gives a view id, a title, an input type, options and the value. The period and
 * method indexes pass through the parent's getValue and setValue to this class's buffer reads and
 * writes. The shift index never reaches the parent and is handled on the graph line directly.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

/**
 * Four properties: period, shift, method and apply-to. Period and method are the ints at bytes 0
 * and 4 of header.data, in native byte order, the slots Envelopes (BandLevelsIndicator) keeps
 * them in. Shift lives on the first graph line and apply-to in IndicatorInfo.apply, which the
 * settings view model writes itself.
 */
public class MovingAverageIndicator extends IndicatorGraphHelper {
    public MovingAverageIndicator(final Object o) {
        super(o);
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public int getPropertyId(int i) {
        // Any index outside 0 to 3 maps to the unknown property id instead of throwing.
        return i == 0 ? R.id.indicator_property_period
                : i == 1 ? R.id.indicator_property_shift
                : i == 2 ? R.id.indicator_property_method
                : i == 3 ? R.id.indicator_property_apply_to
                : R.id.indicator_property_unknown;
    }

    @Override
    public int getTitleId(int i) {
        // Gives title 0 for an index outside 0 to 3, and 0 is never a valid Android resource id.
        return i == 0 ? R.string.period : i == 1 ? R.string.shift : i == 2 ? R.string.method : i == 3 ? R.string.apply_to : 0;
    }

    @Override
    public PropertyType getPropertyType(int i) {
        return i == 0 ? PropertyType.NUMBER
                : i == 1 ? PropertyType.NUMBER_SIGNED
                : i == 2 ? PropertyType.SPINNER
                : i == 3 ? PropertyType.APPLY_TO
                : null;
    }

    @Override
    public List getOptions(int i) {
        // Only the method property, index 2, has a list of choices; every other index returns
        // null.
        return i == 2 ? getMethodOptions() : null;
    }

    @Override
    public Object getValue(int i, IndicatorInfo header) {
        // Shift is kept on the first graph line, so it is null when there are no lines.
        if (i == 1) {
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
            // With no graph lines the new shift is dropped.
            if (!header.graph.isEmpty()) {
                header.graph.get(0).shift = (Integer) obj;
            }
            return;
        }
        super.setValue(i, obj, header);
    }

    @Override
    public Object readValue(int i, ByteBuffer buffer) {
        // asIntBuffer views the buffer from its current position in its byte order, and get is
        // absolute, so reads never move the position. For example, index 2 reads ints.get(1), the
        // int that starts 4 bytes after the position.
        IntBuffer ints = buffer.asIntBuffer();
        // Shift and apply-to are not stored in the buffer, so indexes 1 and 3 read null.
        return i == 0 ? ints.get(0) : i == 2 ? ints.get(1) : null;
    }

    @Override
    public void writeValue(int i, Object value, ByteBuffer buffer) {
        IntBuffer ints = buffer.asIntBuffer();
        // A put for index 1, 3 or any other index is silently ignored. Each put is absolute, so
        // the buffer's position stays where it was.
        if (i == 0) {
            ints.put(0, (Integer) value);
        } else if (i == 2) {
            ints.put(1, (Integer) value);
        }
    }
}
