/*
 * Reads one boolean from the owner's SharedPreferences on the first getValue and caches it in
 * value. setValue writes through with apply() and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PreferenceHost owner;
    public final String key;
    public final boolean defaultValue;
    /**
     * Set only by getValue. If setValue runs first, the next getValue still reads storage once,
     * because setValue leaves this flag unset.
     */
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferenceHost manager, String key, boolean defaultValue) {
        owner = manager;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        if (!loaded) {
            loaded = true;
            value = owner.getPreferences().getBoolean(key, defaultValue);
        }
        return value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = owner.getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();

        this.value = value;
    }
}
