/*
 * Guards main-thread-only code by comparing the current thread with the main looper's thread.
 */
package unnamed;

import android.os.Looper;

/**
 * Checks that code meant for the main thread runs there.
 */
public abstract class ThreadChecks {
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /** Throws IllegalStateException when called off the main thread. */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /**
     * Runs the same check as assertMainThread, under another name.
     */
    public static void verify() {
        assertMainThread();
    }
}
