/*
 * Defines NONE as 0. On API 30 or higher, the class queries extension versions 30, 31, 33 and
 * 1000000 once when it loads, and discards the results.
 */
package unnamed;

import android.os.Build;

public abstract class SdkVersionCompat {
    public static final int NONE;

    static {
        NONE = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            SdkFeatureTracker.getExtensionVersion(30);
            SdkFeatureTracker.getExtensionVersion(31);
            SdkFeatureTracker.getExtensionVersion(33);
            SdkFeatureTracker.getExtensionVersion(1000000);
        }
    }
}
