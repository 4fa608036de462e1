/*
 * Read once when the class loads and fixed for the process.
 */
package unnamed;

import android.os.Build;

/**
 * The Android API level the app runs on.
 */
public abstract class VersionInfo {
    public static final int version = Build.VERSION.SDK_INT;
}
