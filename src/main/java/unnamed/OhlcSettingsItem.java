/*
 * One shared INSTANCE carries the OHLC title and summary string ids, which the constructor hands
 * unchanged to BaseSettingsItem.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings toggle: the OHLC line of the chart.
 */
public final class OhlcSettingsItem extends BaseSettingsItem {

    public static final OhlcSettingsItem INSTANCE = new OhlcSettingsItem(R.string.chart_ohlc, R.string.chart_ohlc_summary);

    public OhlcSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
