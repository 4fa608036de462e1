/*
 * Static reporting helpers under one tag. Most write an error or warning line and return.
 * failArgument, failState and onRejected always throw, so a caller carries on only after the
 * logging helpers.
 */
package unnamed;

import android.util.Log;

/**
 * Reports a broken expectation to the log; the caller decides whether to go on.
 */
public abstract class Logger2 {
    /**
     * Every method here writes under this tag, and Logger3 writes under the same text.
     */
    public static final String TAG = "Logger";

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void illegalState(String message) {
        // The prefix names the kind of failure, so lines under the shared tag can still be told
        // apart.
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

    /**
     * An argument check failed: throws IllegalArgumentException with message.
     */
    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * A state check failed: throws IllegalStateException with message.
     */
    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * A view or value is not what the caller expects; logged, and the caller returns its fallback.
     */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        // The only method here that logs at warning level.
        Log.w(TAG, message);
    }

    public static void indexOutOfBounds(String message) {
        Log.e(TAG, "Index out of bounds: " + message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * A failure the code cannot go on from; logged at the highest level.
     */
    public static void fatal(String message) {
        // Depending on the system's settings, Log.wtf may also file a report or end the process.
        Log.wtf(TAG, message);
    }

    /**
     * A handler refused a posted task because its looper is quitting: the executor cannot run it.
     */
    public static void onRejected(android.os.Handler handler) {
        // Throws every time, with a message that names the handler.
        throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
    }
}
