/*
 * Reads from the private DeviceStore preferences; only kind 1 returns a value, and every other
 * kind returns null without touching them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Reads one value of the DeviceStore; kind 1 is the device's unique id, made on first read and
 * kept from then on. Callers hold the DeviceStore.class lock.
 */
public final class Tracker2 {
    private final SharedPreferences prefs;
    private final int kind;

    public Tracker2(Context context, int kind) {
        this.prefs = context.getSharedPreferences(DeviceStore.PREFERENCES, Context.MODE_PRIVATE);
        this.kind = kind;
    }

    public final String read() {
        if (kind != 1) {
            return null;
        }
        String id = prefs.getString(DeviceStore.UNIQUE_ID, null);
        if (id == null) {
            // Masking with Long.MAX_VALUE clears the sign bit, so the id is a non-negative decimal
            // string from 0 to 9223372036854775807.
            id = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so a later read returns this same id.
            prefs.edit().putString(DeviceStore.UNIQUE_ID, id).apply();
        }
        return id;
    }
}
