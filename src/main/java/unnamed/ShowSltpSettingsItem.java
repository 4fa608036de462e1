/*
 * Passes the stop loss and take profit row's strings to BaseSettingsItem; the shared INSTANCE is
 * the only object it needs.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: stop loss and take profit levels.
 */
public final class ShowSltpSettingsItem extends BaseSettingsItem {

    public static final ShowSltpSettingsItem INSTANCE = new ShowSltpSettingsItem(R.string.chart_show_sltp, R.string.chart_show_sltp_summary);

    public ShowSltpSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
