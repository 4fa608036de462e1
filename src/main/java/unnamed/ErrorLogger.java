/*
 * Every method logs at error level under the tag ErrorLogger.
 */
package unnamed;

import android.util.Log;

/**
 * Logs errors that are handled where they happen and not rethrown.
 */
public abstract class ErrorLogger {
    public static void handle(Throwable e) {
        // The message is fixed, so every error passed here reads as a closing error in the log,
        // whatever its cause.
        Log.e("ErrorLogger", "Error while closing", e);
    }

    public static void logError(String message) {
        Log.e("ErrorLogger", message);
    }

    public static void logError(String message, Throwable e) {
        Log.e("ErrorLogger", message, e);
    }

    /**
     * Logs that a branch no value should reach was reached; the caller then gives up its work.
     */
    public static void unreachable() {
        // The new exception is attached only to put the caller's stack trace in the log; it is
        // never thrown.
        Log.e("ErrorLogger", "Unreachable branch", new IllegalStateException());
    }
}
