/*
 * Holds only the positions row's title and summary resources through BaseSettingsItem, and is
 * reached through its one shared INSTANCE.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: open positions on the chart.
 */
public final class ShowPositionsSettingsItem extends BaseSettingsItem {

    public static final ShowPositionsSettingsItem INSTANCE = new ShowPositionsSettingsItem(R.string.chart_show_positions, R.string.chart_show_positions_summary);

    public ShowPositionsSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
