/*
 * Only a pair of string resources passed to BaseSettingsItem; INSTANCE is the one shared object
 * with the grid's title and summary.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the grid.
 */
public final class ShowGridSettingsItem extends BaseSettingsItem {

    public static final ShowGridSettingsItem INSTANCE = new ShowGridSettingsItem(R.string.chart_show_grid, R.string.chart_show_grid_summary);

    public ShowGridSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
