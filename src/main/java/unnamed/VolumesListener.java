/*
 * A dialog click listener bound to one terminal, chart id and settings fragment; which, the index
 * of the tapped entry, is passed on unchanged as the mode.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartSettingsFragment;
import net.syronix.ui.Publisher;

/**
 * The choice of the chart settings' "show volumes" dialog: the chosen entry of chart_volumes
 * becomes the chart's volumes mode, the charts are told (1003, as for the other chart flags), and
 * the settings list shows the new value.
 */
public final class VolumesListener implements DialogInterface.OnClickListener {
    public final Terminal terminal;
    public final int chartId;
    public final ChartSettingsFragment fragment;

    public VolumesListener(Terminal terminal, int chartId, ChartSettingsFragment fragment) {
        this.terminal = terminal;
        this.chartId = chartId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The entry index is itself the mode, so the second entry stores 1 and the entries' order
        // must match the modes.
        terminal.historyChartVolumes(chartId, which);
        Publisher.publish(1003);
        // Dismissed after the charts are told and before the settings list is rebuilt.
        dialog.dismiss();
        MultiTypeListAdapter adapter = fragment.settingsAdapter;
        // With no adapter the list is not rebuilt, but the mode is still stored and published.
        if (adapter != null) {
            adapter.setItems(fragment.buildSettingsItems(terminal));
        }
    }
}
