/*
 * Custom chart colours are stored as one int setting per colour, each under KEY plus the colour's
 * name, together with a "saved" flag. saveCustomColors writes the flag and all twelve colours.
 * loadCustomColors copies them into a ChartColorInfo only when the flag is set. isDarkTheme stands
 * apart and reads night mode from the context's configuration. Helpers keep no state of their own,
 * so every instance reads and writes the same stored scheme.
 */
package net.syronix.metatrader5.tools;

import android.content.Context;
import android.content.res.Configuration;

import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.tools.Settings;

/**
 * The chart colour settings' helper: whether the app shows its dark theme, and the custom colour
 * scheme kept in the app settings between sessions.
 */
public final class ChartColorHelper {
    /**
     * Every key shares this prefix; for example, the grid colour is stored under
     * "Chart.CustomColors.grid".
     */
    private static final String KEY = "Chart.CustomColors.";

    /**
     * The custom scheme lives in the app-wide settings, so no state of the context is kept.
     */
    public ChartColorHelper(Context context) {
    }

    /**
     * True when the context's configuration is in night mode; the chart then gets the dark variant
     * of a scheme.
     */
    public static boolean isDarkTheme(Context context) {
        // A null context gives false. Only UI_MODE_NIGHT_YES counts, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        return context != null
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Keeps the colours the settings screen edits as the custom scheme.
     */
    public void saveCustomColors(ChartColorInfo colors) {
        // loadCustomColors checks only this flag, not whether each colour key is present.
        Settings.setBoolean(KEY + "saved", true);
        Settings.setInt(KEY + "foreground", colors.foreground);
        Settings.setInt(KEY + "grid", colors.grid);
        Settings.setInt(KEY + "chartUp", colors.chartUp);
        Settings.setInt(KEY + "chartDown", colors.chartDown);
        Settings.setInt(KEY + "bullCandle", colors.bullCandle);
        Settings.setInt(KEY + "bearCandle", colors.bearCandle);
        Settings.setInt(KEY + "chartLine", colors.chartLine);
        Settings.setInt(KEY + "volume", colors.volume);
        Settings.setInt(KEY + "bid", colors.bid);
        Settings.setInt(KEY + "ask", colors.ask);
        Settings.setInt(KEY + "last", colors.last);
        Settings.setInt(KEY + "stopLossLine", colors.stopLossLine);
    }

    /**
     * Writes the saved custom scheme into colors (type 3, custom) and returns true; returns false
     * and leaves colors as it is when none was saved.
     */
    public boolean loadCustomColors(ChartColorInfo colors) {
        // A null target also gives false, and then nothing is read.
        if (colors == null || !Settings.getBoolean(KEY + "saved", false))
            return false;
        colors.type = ChartColorInfo.SCHEME_CUSTOM;
        // The field's current value is the default for each read. A key missing despite the flag
        // therefore leaves that colour as it was; for example, a stored scheme without "volume"
        // keeps colors.volume.
        colors.foreground = Settings.getInt(KEY + "foreground", colors.foreground);
        colors.grid = Settings.getInt(KEY + "grid", colors.grid);
        colors.chartUp = Settings.getInt(KEY + "chartUp", colors.chartUp);
        colors.chartDown = Settings.getInt(KEY + "chartDown", colors.chartDown);
        colors.bullCandle = Settings.getInt(KEY + "bullCandle", colors.bullCandle);
        colors.bearCandle = Settings.getInt(KEY + "bearCandle", colors.bearCandle);
        colors.chartLine = Settings.getInt(KEY + "chartLine", colors.chartLine);
        colors.volume = Settings.getInt(KEY + "volume", colors.volume);
        colors.bid = Settings.getInt(KEY + "bid", colors.bid);
        colors.ask = Settings.getInt(KEY + "ask", colors.ask);
        colors.last = Settings.getInt(KEY + "last", colors.last);
        colors.stopLossLine = Settings.getInt(KEY + "stopLossLine", colors.stopLossLine);
        return true;
    }
}
