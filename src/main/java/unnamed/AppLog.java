/*
 * Writes caught failures to the Android error log under one fixed tag, with the message and the
 * throwable's stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log for failures that are caught and survived.
 */
public final class AppLog {
    private static final String TAG = "MT5";

    private AppLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
