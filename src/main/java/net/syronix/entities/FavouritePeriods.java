/*
 * Reads and writes the favourite chart periods in the Settings under one key, and falls back to a
 * built-in default list when nothing usable is stored. Every read returns a new mutable copy and
 * every save stores a copy, so no caller shares a list with the settings.
 */
package net.syronix.entities;

import java.util.ArrayList;
import java.util.Arrays;

import net.syronix.tools.Settings;

/**
 * The chart periods the user keeps at hand (ring menu, period popup), stored in the settings as a
 * list of period codes. Until the user picks some, the usual set from M1 to MN is used.
 */
public final class FavouritePeriods {
    public static final String SETTINGS_KEY = "Chart.Favourite.Periods";

    // M1, M5, M15, M30, H1, H4, D1, W1, MN
    private static final Integer[] DEFAULTS = {1, 5, 15, 30, 16385, 16388, 16408, 32769, 49153};

    private FavouritePeriods() {
    }

    /**
     * A fresh list each time, so callers may change it.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Integer> getFromSettings() {
        Object stored = Settings.getObject(SETTINGS_KEY);
        // Anything stored under the key that is not an ArrayList, including nothing at all, gives
        // the defaults instead.
        if (stored instanceof ArrayList) {
            return new ArrayList<>((ArrayList<Integer>) stored);
        }
        // Arrays.asList is fixed-size, so it is wrapped in an ArrayList to let callers add and
        // remove entries.
        return new ArrayList<>(Arrays.asList(DEFAULTS));
    }

    /**
     * Stores the favourites in the order given.
     */
    public static void saveToSettings(ArrayList<Integer> periods) {
        // A copy is stored, so later changes to the caller's list do not reach the settings.
        Settings.putObject(SETTINGS_KEY, new ArrayList<>(periods));
    }

    public static Integer[] getFromSettingsArray() {
        return getFromSettings().toArray(new Integer[0]);
    }
}
