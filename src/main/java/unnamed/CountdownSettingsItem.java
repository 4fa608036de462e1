/*
 * Defines the countdown toggle of the chart settings as one shared instance built from its title
 * and summary strings.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the countdown to the bar close.
 */
public final class CountdownSettingsItem extends BaseSettingsItem {

    public static final CountdownSettingsItem INSTANCE = new CountdownSettingsItem(R.string.chart_show_countdown, R.string.chart_show_countdown_summary);

    public CountdownSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
