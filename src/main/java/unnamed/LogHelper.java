/*
 * error is static and goes straight to Log.e, so the kind an instance holds plays no part in it.
 */
package unnamed;

import android.util.Log;

/**
 * Writes a component's errors to the system log; kind tells the component it was made for.
 */
public final class LogHelper {
    public final byte kind;

    public LogHelper(byte kind) {
        this.kind = kind;
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
