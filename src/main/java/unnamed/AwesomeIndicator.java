/*
 * Describes how the indicator settings screen edits a two-colour histogram, which has no input
 * properties and two graph entries backed by the colour slots of one stored graph. getGraphInfo
 * hands out a copy for editing and onGraphSelected writes the edited colour, width and style back
 * into the stored graph, so the two calls are used as a pair on the same index.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

/**
 * No inputs. The histogram is one graph line whose first two colour slots colour rising and
 * falling bars; they are edited as two graphs, "value up" (slot 0) and "value down" (slot 1), the
 * way the Market Facilitation Index (VolumesIndicatorProperties) edits its four slots.
 */
public class AwesomeIndicator extends IndicatorGraphHelper {
    public final IndicatorInfo.GraphInfo scratchGraph = new IndicatorInfo.GraphInfo();

    public AwesomeIndicator(final Object o) {
        super(o);
    }

    @Override
    public int getPropertyCount() {
        // With no properties, the id, title and type lookups return placeholder values for any
        // index.
        return 0;
    }

    @Override
    public int getPropertyId(int i) {
        return R.id.indicator_property_unknown;
    }

    @Override
    public int getTitleId(int i) {
        return 0;
    }

    @Override
    public PropertyType getPropertyType(int i) {
        return null;
    }

    @Override
    public String getGraphTitle(IndicatorInfo info, Context context, int graphIndex) {
        // Any index other than 0, even an out-of-range one, gets the down title.
        return graphIndex == 0 ? context.getString(R.string.value_up) : context.getString(R.string.value_down);
    }

    @Override
    public int getGraphCount(IndicatorInfo info) {
        return 2;
    }

    @Override
    public IndicatorInfo.GraphInfo getGraphInfo(int graphIndex, IndicatorInfo info) {
        // Both titled graphs share the first stored graph; the chosen slot is moved into slot 0
        // for editing. The scratch object is reused by the next call.
        if (info == null || info.graph.isEmpty() || graphIndex < 0) {
            return null;
        }
        IndicatorInfo.GraphInfo scratch = scratchGraph;
        scratch.copy(info.graph.get(0));
        // A graph with fewer colour slots keeps its own slot 0, e.g. index 1 with colours {A, B}
        // yields {B, B}.
        if (graphIndex < scratch.colors.length) {
            scratch.colors[0] = scratch.colors[graphIndex];
        }
        return scratch;
    }

    @Override
    public void onGraphSelected(int graphIndex, IndicatorInfo info, IndicatorInfo.GraphInfo graph) {
        // The edited colour goes back to its own slot; width and style are shared by both.
        if (!info.graph.isEmpty() && graphIndex >= 0 && graphIndex < graph.colors.length) {
            IndicatorInfo.GraphInfo dest = info.graph.get(0);
            // This writes into the stored graph itself, so the change shows in info at once.
            dest.colors[graphIndex] = graph.colors[0];
            dest.width = graph.width;
            dest.style = graph.style;
        }
    }
}
