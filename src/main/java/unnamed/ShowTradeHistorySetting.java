/*
 * Adds no behaviour of its own: the history row's title and summary go to BaseSettingsItem, and
 * the shared INSTANCE is the object to use.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: trade history on the chart (the same for every chart).
 */
public final class ShowTradeHistorySetting extends BaseSettingsItem {

    public static final ShowTradeHistorySetting INSTANCE = new ShowTradeHistorySetting(R.string.chart_show_trade_history, R.string.chart_show_trade_history_summary);

    public ShowTradeHistorySetting(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
