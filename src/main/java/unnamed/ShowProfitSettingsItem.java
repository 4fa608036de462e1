/*
 * Nothing but a pair of string resources given to BaseSettingsItem; INSTANCE is the shared profit
 * row object.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: profit of positions on the chart.
 */
public final class ShowProfitSettingsItem extends BaseSettingsItem {

    public static final ShowProfitSettingsItem INSTANCE = new ShowProfitSettingsItem(R.string.chart_show_profit, R.string.chart_show_profit_summary);

    public ShowProfitSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
