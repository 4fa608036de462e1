/*
 * Provides one shared settings item whose title and summary are the fixed chart scale strings,
 * passed unchanged to BaseSettingsItem.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: fixed chart scale.
 */
public final class FixedScaleSettingsItem extends BaseSettingsItem {

    public static final FixedScaleSettingsItem INSTANCE = new FixedScaleSettingsItem(R.string.chart_fixed_scale, R.string.chart_fixed_scale_summary);

    public FixedScaleSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
