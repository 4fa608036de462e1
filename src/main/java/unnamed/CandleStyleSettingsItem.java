/*
 * Exposes one shared settings row built from the candle style title and summary strings.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Chart settings row that opens the candle style dialog.
 */
public final class CandleStyleSettingsItem extends PlainSetting {

    public static final CandleStyleSettingsItem INSTANCE = new CandleStyleSettingsItem(R.string.chart_candle_style, R.string.chart_candle_style_summary);

    public CandleStyleSettingsItem(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }
}
