/*
 * Native key-value store for app preferences, shared through one lazily created instance.
 * getInstance, while holding lock, creates the instance and loads preferences/preferences.dat from
 * the files directory when that directory is available. It then copies a few legacy values from
 * Settings into the store. Getters take a default value and setters return a boolean.
 */
package net.syronix.metatrader5.terminal;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.StorageDirs;

public class PreferencesBase {
    public static final Object lock = new Object();
    public static PreferencesBase instance;

    public native boolean preferencesLoad(String path);

    public native void preferencesBaseShutdown();

    public native boolean getBoolean(String key, boolean def);

    public native boolean putBoolean(String key, boolean value);

    public native long getLong(String key, long def);

    public native boolean putLong(String key, long value);

    public native String getString(String key, String def);

    public native boolean putString(String key, String value);

    // Moves values kept in the old settings storage into this base
    public final void migrateLegacySettings() {
        String str = Settings.getString("GCM.Uid", null);
        // Each value is copied and then cleared in the old storage, so a second run finds nothing
        // left to move.
        if (str != null) {
            putString("GCM.Uid", str);
            Settings.putString("GCM.Uid", null);
        }
        // Zero counts as unset for long keys, so a stored 0 is never moved, and writing 0 is how
        // the old value is cleared.
        long value = Settings.getLong("Main.LastAccount", 0);
        if (value != 0) {
            putLong("Main.LastAccount", value);
            Settings.putLong("Main.LastAccount", 0);
        }
        str = Settings.getString("Main.LastServer", null);
        if (str != null) {
            putString("Main.LastServer", str);
            Settings.putString("Main.LastServer", null);
        }
        value = Settings.getLong("WhiteLabels.LastUpdate", 0);
        if (value != 0) {
            putLong("WhiteLabels.LastUpdate", value);
            Settings.putLong("WhiteLabels.LastUpdate", 0);
        }
        value = Settings.getLong("WhiteLabels.BackOff", 0);
        if (value != 0) {
            putLong("WhiteLabels.BackOff", value);
            Settings.putLong("WhiteLabels.BackOff", 0);
        }
    }

    public static PreferencesBase getInstance() {
        synchronized (lock) {
            if (instance == null) {
                // The instance is assigned before loading, but callers going through getInstance
                // wait on lock until loading and migration are done.
                instance = new PreferencesBase();
                StringBuilder dir = StorageDirs.getFilesPathBuilder();
                if (dir == null) Journal.add("PreferencesBase", "Can't open preferences base");
                else {
                    StorageDirs.ensureDirectory(dir, "preferences");
                    String path = dir.append("/").append("preferences.dat").toString();
                    instance.preferencesLoad(path);
                }
                // Runs in both branches, so legacy values are moved even when no files directory
                // was found and nothing was loaded.
                instance.migrateLegacySettings();
            }
            return instance;
        }
    }
}
