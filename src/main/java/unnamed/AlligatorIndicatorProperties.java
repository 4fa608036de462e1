/*
 * Describes the eight editable properties of a three-line indicator and moves their values between
 * an IndicatorInfo, a raw ByteBuffer and the UI. Positions 0, 2 and 4 are the jaws, teeth and lips
 * periods, which are kept as ints in the buffer. Positions 1, 3 and 5 are their shifts, which are
 * kept on graph entries 0, 1 and 2 of the IndicatorInfo. Position 6 is the method and 7 the
 * apply-to choice. getPropertyId, getTitleId and getPropertyType all use this numbering, so a new
 * property needs matching cases in each.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class AlligatorIndicatorProperties extends IndicatorGraphHelper
{
    public AlligatorIndicatorProperties(Object source)
    {
        super(source);
    }

    @Override
    public final String getGraphTitle(IndicatorInfo info, Context context, int row) {
        // Row 0 is jaws and row 1 is teeth; every other row, negatives included, falls through to
        // lips.
        if (row == 0) {
            return context.getString(R.string.jaws_style);
        }
        if (row != 1) {
            return context.getString(R.string.lips_style);
        }
        return context.getString(R.string.teeth_style);
    }

    // Periods are stored in the buffer as ints: jaws, teeth, lips, then the last slot for everything else.
    @Override
    public final void writeValue(int position, Object value, ByteBuffer buffer) {
        int intValue = 0;
        // The int view starts at the byte buffer's current position and uses its byte order, so
        // slot indexes count from wherever the caller left the buffer.
        IntBuffer asIntBuffer = buffer.asIntBuffer();
        // For example, writeValue(4, 21, buf) stores 21 at int index 2, which readValue(4, buf)
        // later reads back, while position 6 would land at index 3. The cast throws
        // ClassCastException for anything but an Integer.
        if (position == 0) {
            intValue = ((Integer) value).intValue();
        } else if (position != 2) {
            if (position != 4) {
                intValue = ((Integer) value).intValue();
                position = 3;
            } else {
                intValue = ((Integer) value).intValue();
                position = 2;
            }
        } else {
            intValue = ((Integer) value).intValue();
            position = 1;
        }
        asIntBuffer.position(position);
        asIntBuffer.put(intValue);
    }

    @Override
    public final void setValue(int position, Object period, IndicatorInfo connection) {
        // With fewer than three graph entries the write is dropped without error, even for
        // positions the superclass would otherwise handle.
        if (!(connection.graph.size() < 3)) {
            if (position == 1) {
                connection.graph.get(0).shift = (Integer) period;
                return;
            }
            if (position == 3) {
                connection.graph.get(1).shift = (Integer) period;
                return;
            }
            // Every position other than the three shifts is handed to the superclass.
            if (position != 5) {
                super.setValue(position, period, connection);
            } else {
                connection.graph.get(2).shift = (Integer) period;
            }
        }
    }

    @Override
    public final int getPropertyCount() {
        return 8;
    }

    @Override
    public final int getPropertyId(int position) {
        switch (position) {
            case 0:
                return R.id.indicator_property_jaws_period;
            case 1:
                return R.id.indicator_property_jaws_shift;
            case 2:
                return R.id.indicator_property_teeth_period;
            case 3:
                return R.id.indicator_property_teeth_shift;
            case 4:
                return R.id.indicator_property_lips_period;
            case 5:
                return R.id.indicator_property_lips_shift;
            case 6:
                return R.id.indicator_property_method;
            case 7:
                return R.id.indicator_property_apply_to;
            default:
                return R.id.indicator_property_unknown;
        }
    }

    @Override
    public final List getOptions(int i) {
        // The position is ignored, so the same method list is returned for any index.
        return getMethodOptions();
    }

    @Override
    public final int getTitleId(int position) {
        switch (position) {
            case 0:
                return R.string.jaws_period;
            case 1:
                return R.string.jaws_shift;
            case 2:
                return R.string.teeth_period;
            case 3:
                return R.string.teeth_shift;
            case 4:
                return R.string.lips_period;
            case 5:
                return R.string.lips_shift;
            case 6:
                return R.string.method;
            // Any position outside 0 to 6, not only 7, gets the apply-to title.
            default:
                return R.string.apply_to;
        }
    }

    @Override
    public final PropertyType getPropertyType(int position) {
        if(position == 0 || position == 2 || position == 4)
        {
            return PropertyType.NUMBER;
        }
        if(position == 1 || position == 3 || position == 5)
        {
            return PropertyType.NUMBER_SIGNED;
        }
        if(position == 6)
        {
            return PropertyType.SPINNER;
        }
        // Position 7 and any out-of-range position fall back to APPLY_TO.
        return PropertyType.APPLY_TO;
    }

    @Override
    public final Object readValue(int position, ByteBuffer buffer) {
        IntBuffer asIntBuffer = buffer.asIntBuffer();
        // Position 0 reads without seeking, because a fresh view from asIntBuffer already starts
        // at index 0.
        if (position == 0) {
            return Integer.valueOf(asIntBuffer.get());
        }
        if (position != 2) {
            if (position != 4) {
                asIntBuffer.position(3);
            } else {
                asIntBuffer.position(2);
            }
        } else {
            asIntBuffer.position(1);
        }
        return Integer.valueOf(asIntBuffer.get());
    }

    @Override
    public final Object getValue(int i, IndicatorInfo connection) {
        // Returns null rather than throwing while the three graph entries are missing, and this
        // check also covers positions that the superclass would answer.
        if(connection.graph.size() < 3) {
            return null;
        }
        if(i == 1)
        {
            return connection.graph.get(0).shift;
        }
        if(i == 3)
        {
            return connection.graph.get(1).shift;
        }
        if(i != 5)
        {
            return super.getValue(i, connection);
        }
        return connection.graph.get(2).shift;
    }
}
