/*
 * Logging wrapper over android.util.Log that drops messages below a minimum level, with a lazily
 * created shared instance at level 3. The thresholds follow Log priorities: debug 3, info 4,
 * warning 5, error 6.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static volatile WorkLogger instance;
    public static final Object LOCK = new Object();
    /**
     * Minimum priority to emit; a level of 4 suppresses debug but keeps info, warning and error.
     */
    public final byte level;

    public WorkLogger(int level) {
        this.level = (byte) level;
    }

    public static WorkLogger getInstance() {
        WorkLogger result;
        // Every call takes the lock; the first creates the instance at level 3, which lets all
        // messages from debug upward through.
        synchronized (LOCK) {
            if (WorkLogger.instance == null) {
                WorkLogger.instance = new WorkLogger(3);
            }
            result = WorkLogger.instance;
        }
        return result;
    }

    /**
     * Prefixes WM- and keeps at most the first 20 characters, so results never exceed 23; a
     * 25-character tag keeps only its first 20. A null tag throws NullPointerException.
     */
    public static String createTag(String tag) {
        int length = tag.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    public final void debug(String tag, String message) {
        if (level <= 3) {
            Log.d(tag, message);
        }
    }

    public final void debug(String tag, String message, Throwable throwable) {
        if (level <= 3) {
            Log.d(tag, message, throwable);
        }
    }

    public final void error(String tag, String message) {
        if (level <= 6) {
            Log.e(tag, message);
        }
    }

    public final void error(String tag, String message, Throwable throwable) {
        if (level <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    public final void info(String tag, String message) {
        if (level <= 4) {
            Log.i(tag, message);
        }
    }

    public final void warning(String tag, String message) {
        if (level <= 5) {
            Log.w(tag, message);
        }
    }

    public final void warning(String tag, String message, Exception exception) {
        if (level <= 5) {
            Log.w(tag, message, exception);
        }
    }
}
