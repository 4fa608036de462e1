package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public abstract class IndicatorGraphHelper extends BundleSource {
    public IndicatorGraphHelper(final Object o) {
        super(o);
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
