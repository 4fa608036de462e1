package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings row that resets the chart settings to their defaults.
 */
public final class ResetSettingsItem extends PlainSetting {

    public static final ResetSettingsItem INSTANCE = new ResetSettingsItem(R.string.chart_reset_settings, R.string.chart_reset_settings_summary);

    public ResetSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
