/*
 * Settings entry for chart colors, shared as one INSTANCE built from its title and summary string
 * resources.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class ChartColorSettingsItem extends BaseSettingsItem {

    public static final ChartColorSettingsItem INSTANCE = new ChartColorSettingsItem(R.string.chart_color_settings, R.string.chart_color_settings_summary);

    public ChartColorSettingsItem(int titleId, int summaryId) {
        super(titleId, summaryId);
    }
}
