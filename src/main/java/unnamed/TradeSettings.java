/*
 * Wraps the private preferences file trade_dialog and reads one symbol's stop settings as a
 * StopSettings built from four keyed values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The trade dialog's stored choices: the deviation, whether confirmation is skipped, and per
 * symbol the default stop loss and take profit distances in points, the stops mode and whether
 * the take profit follows the stop loss ratio.
 */
public final class TradeSettings {
    public final SharedPreferences preferences;

    public TradeSettings(Context context) {
        this.preferences = context.getSharedPreferences("trade_dialog", Context.MODE_PRIVATE);
    }

    /**
     * A symbol with nothing stored gets no default stops, stops mode 0 and no ratio.
     */
    public final StopSettings forSymbol(String symbol) {
        // Keys take the form stops.<symbol>.sl, .tp, .mode and .ratio, so EURUSD reads
        // stops.EURUSD.sl; a null symbol is concatenated as the text null.
        String prefix = "stops." + symbol + ".";
        return new StopSettings(
                preferences.getFloat(prefix + "sl", 0f),
                preferences.getFloat(prefix + "tp", 0f),
                preferences.getInt(prefix + "mode", 0),
                preferences.getBoolean(prefix + "ratio", false));
    }
}
