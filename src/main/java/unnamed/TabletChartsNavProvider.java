/*
 * Chooses the first destination for each pane of the three-panel tablet charts screen. The main
 * content pane starts on quotes, the bottom pane on trade or history, and any other pane on the
 * chart.
 */
package unnamed;

import android.os.BaseBundle;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.charts.TabletChartsThreePanelsFragment;

public final class TabletChartsNavProvider extends TabletNavMapper {

    public final TabletChartsThreePanelsFragment fragment;

    public TabletChartsNavProvider(TabletChartsThreePanelsFragment tabletChartsThreePanelsFragment) {
        super((byte) 18);
        this.fragment = tabletChartsThreePanelsFragment;
    }

    @Override
    public final int defaultNavItem(int containerId) {
        if (containerId == R.id.content) {
            return R.id.nav_quotes;
        }
        if (containerId != R.id.content_bottom) {
            return R.id.nav_chart;
        }
        BaseBundle arguments = this.fragment.getArguments();
        // A missing key defaults to trade. With no arguments bundle, destination is null, and the
        // bottom pane opens history.
        String destination = arguments != null ? arguments.getString("ARG_DEFAULT_BOTTOM_START_DESTINATION", "trade") : null;
        if (Preconditions4.areEqual(destination, "trade")) {
            return R.id.nav_trade;
        }
        return R.id.nav_history;
    }
}
