/*
 * Describes a two-line indicator for the settings screen: eight numbered properties (three
 * period/shift pairs, a method spinner and an apply-to choice), each with an id, title, type and
 * value slot, plus two display graphs titled up and down. Property values are ints packed side by
 * side in a ByteBuffer, which readValue and writeValue address by index. Both display graphs are
 * backed by the first stored GraphInfo: getGraphInfo hands out a scratch copy whose colors are
 * arranged for the chosen graph, and onGraphSelected folds the edited copy back into both stored
 * graphs.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class AlligatorIndicatorSettings extends IndicatorGraphHelper {
    /**
     * Reused by every getGraphInfo call, so each returned value is overwritten by the next call; a
     * caller that keeps one must copy it first.
     */
    public final IndicatorInfo.GraphInfo scratchGraph;

    public AlligatorIndicatorSettings(final Context context) {
        super(context);
        this.scratchGraph = new IndicatorInfo.GraphInfo();
    }

    @Override
    public final void onGraphSelected(final int index, final IndicatorInfo indicatorInfo, final IndicatorInfo.GraphInfo graphInfo) {
        // With fewer than two stored graphs the edit is dropped, since both entries are written
        // below.
        if (indicatorInfo.graph.size() >= 2) {
            final IndicatorInfo.GraphInfo first = indicatorInfo.graph.get(0);
            final int[] colors = graphInfo.colors;
            // Graph 1 was shown with its down color moved into slot 0 by getGraphInfo, so the
            // edited color goes back to slot 1 and slot 0 gets the stored up color. Example:
            // stored {G, R}, shown as {R, R}, edited to {B, R}, saved as {G, B}.
            if (index == 1) {
                colors[1] = colors[0];
                colors[0] = first.colors[0];
            }
            else {
                // Editing graph 0 changes only the up color, so the down color is restored from
                // the stored graph.
                colors[1] = first.colors[1];
            }
            // Both stored graphs get the same merged GraphInfo, with the up color in slot 0 and
            // the down color in slot 1.
            first.copy(graphInfo);
            final IndicatorInfo.GraphInfo second = indicatorInfo.graph.get(1);
            if (second != null) {
                second.copy(graphInfo);
            }
        }
    }

    @Override
    public final IndicatorInfo.GraphInfo getGraphInfo(final int i, final IndicatorInfo indicatorInfo) {
        // An empty graph list or a negative index yields null; indexes above 1 get an unaltered
        // copy of graph 0.
        if (!indicatorInfo.graph.isEmpty() && i >= 0) {
            final IndicatorInfo.GraphInfo copy = indicatorInfo.graph.get(0);
            final IndicatorInfo.GraphInfo scratchGraph = this.scratchGraph;
            scratchGraph.copy(copy);
            // For the down graph, slot 0 takes the down color; onGraphSelected undoes this when
            // the copy is saved.
            if (i == 1) {
                final int[] colors = scratchGraph.colors;
                colors[0] = colors[1];
            }
            return scratchGraph;
        }
        return null;
    }

    @Override
    public final String getGraphTitle(final IndicatorInfo indicatorInfo, final Context context, final int i) {
        // Index 0 is the up line and 1 the down line; any other index has no title.
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return context.getString(R.string.value_down);
        }
        else {
            return context.getString(R.string.value_up);
        }
    }

    @Override
    public final int getGraphCount(final IndicatorInfo indicatorInfo) {
        // Fixed at 2, whatever the stored graph list holds.
        return 2;
    }

    @Override
    public final void writeValue(final int i, final Object o, final ByteBuffer byteBuffer) {
        // The int view starts at the byte buffer's current position and uses its byte order, so
        // index i lands i*4 bytes past that position; the byte buffer's own position is not moved.
        // Indexes past 5 all share int slot 6.
        final IntBuffer intBuffer = byteBuffer.asIntBuffer();
        if (i == 0) {
            // The value must be an Integer; unboxing throws on null or on any other type.
            intBuffer.put((int)o);
            return;
        }
        if (i == 1) {
            intBuffer.position(1);
            intBuffer.put((int)o);
            return;
        }
        if (i == 2) {
            intBuffer.position(2);
            intBuffer.put((int)o);
            return;
        }
        if (i == 3) {
            intBuffer.position(3);
            intBuffer.put((int)o);
            return;
        }
        if (i == 4) {
            intBuffer.position(4);
            intBuffer.put((int)o);
            return;
        }
        if (i == 5) {
            intBuffer.position(5);
            intBuffer.put((int)o);
            return;
        }
        intBuffer.position(6);
        intBuffer.put((int)o);
    }

    @Override
    public final int getPropertyCount() {
        return 8;
    }

    @Override
    public final int getPropertyId(final int n) {
        // Indexes 0–5 are period/shift pairs for jaws, teeth and lips in that order, 6 is the
        // method and 7 is apply-to; any other index maps to the unknown id.
        switch (n) {
            default: {
                return R.id.indicator_property_unknown;
            }
            case 7: {
                return R.id.indicator_property_apply_to;
            }
            case 6: {
                return R.id.indicator_property_method;
            }
            case 5: {
                return R.id.indicator_property_lips_shift;
            }
            case 4: {
                return R.id.indicator_property_lips_period;
            }
            case 3: {
                return R.id.indicator_property_teeth_shift;
            }
            case 2: {
                return R.id.indicator_property_teeth_period;
            }
            case 1: {
                return R.id.indicator_property_jaws_shift;
            }
            case 0: {
                return R.id.indicator_property_jaws_period;
            }
        }
    }

    @Override
    public final List getOptions(final int n) {
        // Only the method property (6) has a list of choices; all others return null.
        if (n != 6) {
            return null;
        }
        return getMethodOptions();
    }

    @Override
    public final int getTitleId(final int n) {
        // Unlike getPropertyId, any index outside 0–6, including negatives, gets the apply-to
        // title.
        switch (n) {
            default: {
                return R.string.apply_to;
            }
            case 6: {
                return R.string.method;
            }
            case 5: {
                return R.string.lips_shift;
            }
            case 4: {
                return R.string.lips_period;
            }
            case 3: {
                return R.string.teeth_shift;
            }
            case 2: {
                return R.string.teeth_period;
            }
            case 1: {
                return R.string.jaws_shift;
            }
            case 0: {
                return R.string.jaws_period;
            }
        }
    }

    @Override
    public final PropertyType getPropertyType(final int n) {
        // Periods (0, 2, 4) are unsigned numbers and shifts (1, 3, 5) are signed; 6 is the method
        // spinner, 7 the apply-to picker, and anything else gives null. Example: 3 fails n != 3,
        // takes the else branch and returns NUMBER_SIGNED.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            if (n != 5) {
                                if (n != 6) {
                                    if (n != 7) {
                                        return null;
                                    }
                                    return PropertyType.APPLY_TO;
                                }
                                return PropertyType.SPINNER;
                            }
                            return PropertyType.NUMBER_SIGNED;
                        }
                    }
                    else {
                        return PropertyType.NUMBER_SIGNED;
                    }
                }
                return PropertyType.NUMBER;
            }
        }
        else {
            return PropertyType.NUMBER;
        }
        return PropertyType.NUMBER_SIGNED;
    }

    @Override
    public final Object readValue(final int i, final ByteBuffer byteBuffer) {
        // Mirrors writeValue: each index reads the same slot it writes, returned as a boxed
        // Integer, without moving the byte buffer.
        final IntBuffer intBuffer = byteBuffer.asIntBuffer();
        if (i == 0) {
            return intBuffer.get();
        }
        if (i == 1) {
            intBuffer.position(1);
            return intBuffer.get();
        }
        if (i == 2) {
            intBuffer.position(2);
            return intBuffer.get();
        }
        if (i == 3) {
            intBuffer.position(3);
            return intBuffer.get();
        }
        if (i == 4) {
            intBuffer.position(4);
            return intBuffer.get();
        }
        if (i == 5) {
            intBuffer.position(5);
            return intBuffer.get();
        }
        intBuffer.position(6);
        return intBuffer.get();
    }
}
