/*
 * Defines the data window toggle of the chart settings as one shared instance built from its title
 * and summary strings.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the data window.
 */
public final class DataWindowSettingsItem extends BaseSettingsItem {

    public static final DataWindowSettingsItem INSTANCE = new DataWindowSettingsItem(R.string.chart_data_window, R.string.chart_data_window_summary);

    public DataWindowSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
