package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

/**
 * Describes the inputs and the graphs of one kind of indicator for its settings screen. Inputs
 * are addressed by index, from 0 to getPropertyCount() - 1; their values live in the indicator's
 * data bytes, read and written in native byte order by readValue and writeValue.
 */
public abstract class IndicatorGraphHelper {
    /**
     * The Context the titles and option names are read from.
     */
    public final Object context;

    public IndicatorGraphHelper(final Object o) {
        this.context = o;
    }

    /**
     * Number of inputs.
     */
    public abstract int getPropertyCount();

    /**
     * View id of the input at index.
     */
    public abstract int getPropertyId(int index);

    /**
     * String resource of the input's title; 0 when it has none.
     */
    public abstract int getTitleId(int index);

    /**
     * Editor kind of the input.
     */
    public abstract PropertyType getPropertyType(int index);

    /**
     * The choices (CodeName) of a SPINNER input; null for other inputs.
     */
    public List getOptions(int index) {
        return null;
    }

    /**
     * Reads the input's value from the data bytes; buffer starts at the first byte.
     */
    public Object readValue(int index, ByteBuffer buffer) {
        return null;
    }

    /**
     * Writes the input's value into the data bytes; buffer starts at the first byte.
     */
    public void writeValue(int index, Object value, ByteBuffer buffer) {
    }

    /**
     * Whether the levels of the indicator are shown for editing.
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * The value of the input at index; null when the indicator has no data.
     */
    public Object getValue(int index, IndicatorInfo info) {
        if (info.data == null) {
            return null;
        }
        return readValue(index, dataBuffer(info));
    }

    /**
     * Stores the value of the input at index; nothing happens when the indicator has no data.
     */
    public void setValue(int index, Object value, IndicatorInfo info) {
        if (info.data != null) {
            writeValue(index, value, dataBuffer(info));
        }
    }

    /**
     * Same as getValue.
     */
    public final Object readValue(int index, IndicatorInfo info) {
        return getValue(index, info);
    }

    /**
     * Title of the input at index, "" when it has none.
     */
    public final String getPropertyName(int index) {
        final int titleId = getTitleId(index);
        return titleId == 0 ? "" : ((Context) context).getString(titleId);
    }

    /**
     * Choices of a volumes input: tick (0) or real (1) volume.
     */
    public final List getSpinnerOptions() {
        final Context ctx = (Context) context;
        final ArrayList options = new ArrayList();
        options.add(new CodeName(0, ctx.getString(R.string.volume_tick)));
        options.add(new CodeName(1, ctx.getString(R.string.volume_real)));
        return options;
    }

    /**
     * Choices of a moving average method: simple (0), exponential (1), smoothed (2) or linear
     * weighted (3).
     */
    public final List getMethodOptions() {
        final ArrayList options = new ArrayList();
        options.add(new CodeName(0, "Simple"));
        options.add(new CodeName(1, "Exponential"));
        options.add(new CodeName(2, "Smoothed"));
        options.add(new CodeName(3, "Linear Weighted"));
        return options;
    }

    private static ByteBuffer dataBuffer(IndicatorInfo info) {
        final ByteBuffer buffer = ByteBuffer.wrap(info.data);
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    /**
     * Returns null when there is no info or n is past the last graph.
     */
    public IndicatorInfo.GraphInfo getGraphInfo(final int n, final IndicatorInfo indicatorInfo) {
        IndicatorInfo.GraphInfo graphInfo;
        if (indicatorInfo == null) {
            graphInfo = null;
        } else {
            graphInfo = null;
            if (indicatorInfo.graph.size() > n) {
                graphInfo = indicatorInfo.graph.get(n);
            }
        }
        return graphInfo;
    }

    /**
     * Missing info counts as zero graphs.
     */
    public int getGraphCount(final IndicatorInfo indicatorInfo) {
        int size;
        if (indicatorInfo == null) {
            size = 0;
        } else {
            size = indicatorInfo.graph.size();
        }
        return size;
    }

    /**
     * Every graph gets the same "style" title and n is ignored. Returns null without info.
     */
    public String getGraphTitle(final IndicatorInfo indicatorInfo, final Context context, final int n) {
        String string;
        if (indicatorInfo == null) {
            string = null;
        } else {
            string = context.getString(R.string.style);
        }
        return string;
    }

    /**
     * Does nothing by default; override to react.
     */
    public void onGraphSelected(final int n, final IndicatorInfo indicatorInfo, final IndicatorInfo.GraphInfo graphInfo) {
    }
}
