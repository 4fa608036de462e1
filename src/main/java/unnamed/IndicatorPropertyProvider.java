/*
 * Describes an indicator drawn as two graphs, up and down arrows, with no editable properties.
 * Selecting a graph copies the chosen graph's width and first color into the indicator's graph at
 * the same index; titles for indices other than 0 and 1 fall back to the base helper.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class IndicatorPropertyProvider extends IndicatorGraphHelper {
    public IndicatorPropertyProvider(Object obj) {
        super(obj);
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void onGraphSelected(int n, IndicatorInfo indicatorInfo, IndicatorInfo.GraphInfo graphInfo) {
        // An index at or past the graph list size, or a null entry there, is ignored; only
        // colors[0] is copied, so further colors keep their old values.
        if (n < indicatorInfo.graph.size()) {
            IndicatorInfo.GraphInfo graphInfo2 = (IndicatorInfo.GraphInfo)indicatorInfo.graph.get(n);
            if (graphInfo2 != null) {
                graphInfo2.width = graphInfo.width;
                graphInfo2.colors[0] = graphInfo.colors[0];
            }
        }
    }

    @Override
    public final String getGraphTitle(IndicatorInfo indicatorInfo, Context context, int n) {
        switch (n) {
            case 0: {
                return context.getString(R.string.indicator_property_up_arrow);
            }
            case 1: {
                return context.getString(R.string.indicator_property_down_arrow);
            }
        }
        return super.getGraphTitle(indicatorInfo, context, n);
    }

    @Override
    public final int getGraphCount(IndicatorInfo indicatorInfo) {
        return 2;
    }

    @Override
    public final int getPropertyCount() {
        return 0;
    }

    @Override
    public final int getPropertyId(int n) {
        // Every index maps to the unknown property id, matching the property count of 0.
        return R.id.indicator_property_unknown;
    }

    @Override
    public final int getTitleId(int n) {
        return 0;
    }

    @Override
    public final PropertyType getPropertyType(int n) {
        return null;
    }

}
