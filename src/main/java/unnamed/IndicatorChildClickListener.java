/*
 * Handles taps on indicator rows. In selection mode a tap toggles the row's id and refreshes the
 * list. Otherwise it opens the indicator parameters screen with the name, window index, chart id
 * and indicator index. The return value tells the list whether the click was handled.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.ui.charts.IndicatorsFragment;

public final class IndicatorChildClickListener implements ExpandableListView.OnChildClickListener {

    public final IndicatorsFragment fragment;

    public IndicatorChildClickListener(IndicatorsFragment indicatorsFragment) {
        this.fragment = indicatorsFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        IndicatorsFragment indicatorsFragment = this.fragment;
        // With no adapter, no row can be looked up, so the click is left unhandled.
        if (indicatorsFragment.adapter == null) {
            return false;
        }
        if (indicatorsFragment.selectionMode) {
            // getChildId turns group i and child i2 into the id that toggleSelection works with,
            // and notifyDataSetChanged redraws the rows.
            indicatorsFragment.toggleSelection(indicatorsFragment.adapter.getChildId(i, i2));
            indicatorsFragment.adapter.notifyDataSetChanged();
            return true;
        }
        ChartWindowInfo.Indicator indicator = (ChartWindowInfo.Indicator) indicatorsFragment.adapter.getChild(i, i2);
        // A null child is left unhandled, so the list applies its own handling.
        if (indicator == null) {
            return false;
        }
        String name = indicator.getName();
        int index = indicator.getIndex();
        // The group position i is the window index. A negative indicator index skips navigation,
        // but the click still counts as handled.
        if (i >= 0 && index >= 0) {
            int i3 = indicatorsFragment.chartId;
            Bundle bundle = new Bundle();
            bundle.putString("INDICATOR_NAME", name);
            bundle.putInt("WINDOW_INDEX", i);
            bundle.putInt("CHART_ID", i3);
            bundle.putInt("INDICATOR_INDEX", index);
            NavControllerLocator.findNavController(indicatorsFragment).navigate(R.id.nav_indicator_params, bundle, null);
        }
        return true;
    }
}
