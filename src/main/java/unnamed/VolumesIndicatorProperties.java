/*
 * Describes a volume indicator's settings: one spinner property stored as an int in a byte buffer,
 * and four graphs titled from four string resources. All four graphs share the first stored
 * graph's settings and differ only by color: getGraphInfo copies that graph into a reused scratch
 * object with the chosen color moved to slot 0, and onGraphSelected writes slot 0 back to the
 * chosen index along with width and style.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class VolumesIndicatorProperties extends IndicatorGraphHelper {
    /**
     * Reused by every getGraphInfo call, so the returned object is overwritten by the next call
     * and should not be kept.
     */
    public final IndicatorInfo.GraphInfo scratchGraph = new IndicatorInfo.GraphInfo();

    public VolumesIndicatorProperties(Context c) {
        super(c);
    }

    @Override
    public final int getPropertyCount() {
        return 1;
    }

    @Override
    public final String getGraphTitle(IndicatorInfo info, Context c, int graphIndex) {
        switch (graphIndex) {
            case 0:
                return c.getString(R.string.mfi_up_vol_up);
            case 1:
                return c.getString(R.string.mfi_down_vol_down);
            case 2:
                return c.getString(R.string.mfi_up_vol_down);
            default:
                return c.getString(R.string.mfi_down_vol_up);
        }
    }

    @Override
    public final int getGraphCount(IndicatorInfo info) {
        return 4;
    }

    @Override
    public final IndicatorInfo.GraphInfo getGraphInfo(int graphIndex, IndicatorInfo info) {
        if (!info.graph.isEmpty() && graphIndex >= 0) {
            IndicatorInfo.GraphInfo graph = info.graph.get(0);
            IndicatorInfo.GraphInfo scratch = scratchGraph;
            scratch.copy(graph);
            // An index past the color array leaves slot 0 as the stored graph's own first color,
            // e.g. index 7 with four colors.
            if (graphIndex < scratch.colors.length) {
                scratch.colors[0] = scratch.colors[graphIndex];
            }
            return scratch;
        }
        return null;
    }

    @Override
    public final void onGraphSelected(int graphIndex, IndicatorInfo info, IndicatorInfo.GraphInfo graph) {
        if (!info.graph.isEmpty()) {
            IndicatorInfo.GraphInfo dest = info.graph.get(0);
            // graphIndex must lie within dest.colors here, unlike getGraphInfo which ignores
            // larger indices.
            dest.colors[graphIndex] = graph.colors[0];
            dest.width = graph.width;
            dest.style = graph.style;
        }
    }

    @Override
    public final int getPropertyId(int index) {
        return R.id.indicator_property_volumes;
    }

    @Override
    public final int getTitleId(int index) {
        return index == 0 ? R.string.volumes : 0;
    }

    @Override
    public final PropertyType getPropertyType(int index) {
        return index == 0 ? PropertyType.SPINNER : null;
    }

    @Override
    public final List getOptions(int index) {
        return index == 0 ? getSpinnerOptions() : null;
    }

    @Override
    public final void writeValue(int index, Object value, ByteBuffer buffer) {
        // The int view starts at the buffer's current position and keeps its own position, so the
        // byte buffer's position is not advanced by the put.
        IntBuffer view = buffer.asIntBuffer();
        if (index == 0) {
            view.put((int) value);
        }
    }

    @Override
    public final Object readValue(int index, ByteBuffer buffer) {
        IntBuffer view = buffer.asIntBuffer();
        return view.get();
    }
}
