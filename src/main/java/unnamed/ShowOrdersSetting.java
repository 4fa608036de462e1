/*
 * Just a title and summary resource handed to BaseSettingsItem; the single shared INSTANCE stands
 * for the orders row.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: pending orders on the chart.
 */
public final class ShowOrdersSetting extends BaseSettingsItem {

    public static final ShowOrdersSetting INSTANCE = new ShowOrdersSetting(R.string.chart_show_orders, R.string.chart_show_orders_summary);

    public ShowOrdersSetting(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
