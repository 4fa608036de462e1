/*
 * Logging helpers that attach a new exception only for its stack trace, plus two helpers that
 * throw NoSuchElementException instead of logging.
 */
package unnamed;

import android.util.Log;

/**
 * Logs that a branch no value should reach was reached, with the caller's stack.
 */
public abstract class Logger3 {
    public static void log() {
        // The exception is created but not thrown, so the log shows the caller's stack and
        // execution goes on.
        Log.w("Logger", "Unexpected branch", new IllegalStateException());
    }

    /**
     * Logs that a collection expected to hold an element was empty.
     */
    public static void reportEmpty() {
        Log.w("Logger", "Empty collection", new java.util.NoSuchElementException());
    }

    /**
     * An iterator stepped past its end: throws NoSuchElementException, as Iterator requires.
     */
    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /**
     * A text laid out in no lines has no range to measure: throws NoSuchElementException.
     */
    public static void reportEmptyRange() {
        throw new java.util.NoSuchElementException("Range is empty");
    }

    public static void debug(String tag, String message) {
        // Logs at debug level, under the caller's tag.
        Log.d(tag, message);
    }
}
