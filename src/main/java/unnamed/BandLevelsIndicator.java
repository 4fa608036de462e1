/*
 * Describes the five editable properties of a band indicator: period, shift, deviation, method and
 * apply-to. Each index is mapped to a title string, a view id, an input type and a stored value.
 * Shift is kept on the first graph entry of the IndicatorInfo, and the other values are kept in
 * its raw `data` bytes. That byte buffer is read in native byte order as an int at bytes 0-3, an
 * int at bytes 4-7 and a double at bytes 8-15.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class BandLevelsIndicator extends IndicatorGraphHelper implements LineCountProvider {
    @Override
    public String getGraphTitle(IndicatorInfo indicatorInfo, Context context, int i) {
        // Graph 0 is titled as the upper band; every other graph index gets the lower band title.
        return 0 != i ? context.getString(R.string.lower_band) : context.getString(R.string.upper_band);
    }

    @Override
    public int getLineCount(int i) {
        // Index 2 reports three lines; every other index reports two.
        return 2 == i ? 3 : 2;
    }

    @Override
    public Object getValue(int i, IndicatorInfo header) {
        if (1 == i) {
            if (!header.graph.isEmpty()) {
                return header.graph.get(0).shift;
            }
            return null;
        }
        // ByteBuffer.wrap shares header.data instead of copying it, which is why the same approach
        // in setValue writes straight into the indicator's data.
        ByteBuffer wrap = ByteBuffer.wrap(header.data);
        wrap.order(ByteOrder.nativeOrder());
        if (2 == i) {
            // Byte offset 8 is where the double deviation value starts.
            wrap.position(8);
            return wrap.asDoubleBuffer().get();
        }
        IntBuffer asIntBuffer = wrap.asIntBuffer();
        if (0 == i) {
            return asIntBuffer.get();
        }
        // An IntBuffer counts positions in ints, so position 1 is bytes 4-7; every index except 0,
        // 1 and 2 reads this int.
        asIntBuffer.position(1);
        return asIntBuffer.get();
    }

    @Override
    public List getOptions(int i) {
        if (i != 3) {
            return null;
        }
        return getMethodOptions();
    }

    @Override
    public int getTitleId(int i) {
        if (i == 0) {
            return R.string.period;
        }
        if (i == 1) {
            return R.string.shift;
        }
        // Indexes outside 0-4 fall through the chain to 0.
        return 2 == i ? R.string.indicator_deviation : 3 == i ? R.string.method : 4 == i ? R.string.apply_to : 0;
    }

    @Override
    public int getPropertyId(int i) {
        if (i == 0) {
            return R.id.indicator_property_period;
        }
        if (i == 1) {
            return R.id.indicator_property_shift;
        }
        return 2 == i ? R.id.indicator_property_deviation : 3 == i ? R.id.indicator_property_method : 4 == i ? R.id.indicator_property_apply_to : R.id.indicator_property_unknown;
    }

    @Override
    public void setValue(int i, Object obj, IndicatorInfo header) {
        if (1 == i) {
            if (!header.graph.isEmpty()) {
                // If there are no graph entries, the shift is not stored anywhere; a value that is
                // not an Integer throws ClassCastException.
                header.graph.get(0).shift = (Integer) obj;
            }
        } else {
            ByteBuffer wrap = ByteBuffer.wrap(header.data);
            wrap.order(ByteOrder.nativeOrder());
            if (2 == i) {
                wrap.position(8);
                wrap.asDoubleBuffer().put(((Double) obj).doubleValue());
            } else {
                IntBuffer asIntBuffer = wrap.asIntBuffer();
                if (0 == i) {
                    asIntBuffer.put(((Integer) obj).intValue());
                } else {
                    asIntBuffer.position(1);
                    // Writes the int at bytes 4-7, matching the read path in getValue for the same
                    // indexes.
                    asIntBuffer.put(((Integer) obj).intValue());
                }
            }
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public PropertyType getPropertyType(int i) {
        if (i == 0) {
            return PropertyType.NUMBER;
        }
        if (i == 1) {
            return PropertyType.NUMBER_SIGNED;
        }
        // Indexes outside 0-4 get a null type.
        return 2 == i ? PropertyType.NUMBER_DECIMAL : 3 == i ? PropertyType.SPINNER : 4 == i ? PropertyType.APPLY_TO : null;
    }

    public BandLevelsIndicator(final Object o) {
        super(o);
    }
}
