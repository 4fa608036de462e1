package unnamed;

import android.util.Log;

/**
 * Reports a broken expectation to the log; the caller decides whether to go on.
 */
public abstract class Logger2 {
    public static final String TAG = "Logger";

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void illegalState(String message) {
        Log.e(TAG, "Illegal state: " + message);
    }

    public static void reportInvalid(String message) {
        Log.e(TAG, "Invalid argument: " + message);
    }

    /**
     * A required value is missing or wrong; logged, and the caller goes on with its fallback.
     */
    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void illegalArgument(String message) {
        Log.e(TAG, "Illegal argument: " + message);
    }
}
