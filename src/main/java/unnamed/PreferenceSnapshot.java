/*
 * Pairs a SharedPreferences object with a set of keys, rejecting null preferences with a
 * NullPointerException while accepting any keys set, including null.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferenceSnapshot {
    public final SharedPreferences preferences;
    public final Set keys;

    public PreferenceSnapshot(SharedPreferences sharedPreferences, Set set) {
        if (sharedPreferences != null) {
            this.preferences = sharedPreferences;
            this.keys = set;
            return;
        }
        throw new NullPointerException("preferences");
    }
}
