/*
 * The one shared settings item for the chart trade notifications toggle, built from its title and
 * summary string resources.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: trade notifications on the chart (a stored key, not per chart).
 */
public final class NotificationsSettingsItem extends BaseSettingsItem {

    public static final NotificationsSettingsItem INSTANCE = new NotificationsSettingsItem(R.string.chart_trade_notifications, R.string.chart_trade_notifications_summary);

    public NotificationsSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
