package unnamed;

import android.util.Log;

/**
 * Logs that a branch no value should reach was reached, with the caller's stack.
 */
public abstract class Logger3 {
    public static void log() {
        Log.w("Logger", "Unexpected branch", new IllegalStateException());
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
