/*
 * Android logging helpers: tag() puts one fixed string in front of the given tag, and logError and
 * logInfo log the message under that prefixed tag at error or info level.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PathUtils {
    public static String tag(String str) {
        return ArrayUtils.concat("SecurityComp10201304: ", str);
    }

    public static void logError(String tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag(tag), message);
    }
}
