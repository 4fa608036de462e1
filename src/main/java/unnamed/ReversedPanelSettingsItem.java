/*
 * INSTANCE is built with the title and summary string ids, and the base class stores them.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the one-click trading panel reversed (a stored key, not per chart).
 */
public final class ReversedPanelSettingsItem extends BaseSettingsItem {

    /**
     * It is created when the class loads, so every use shares one item.
     */
    public static final ReversedPanelSettingsItem INSTANCE = new ReversedPanelSettingsItem(R.string.chart_one_click_reversed, R.string.chart_one_click_reversed_summary);

    public ReversedPanelSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
