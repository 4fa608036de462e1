// Stand-in for Huawei Mobile Services' availability check, which no registry serves: HMS is
// available when its core package is installed on the device.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HmsAvailability {
    /** The package of HMS Core. */
    public static final String CORE_PACKAGE = "com.huawei.hwid";

    private HmsAvailability() {
    }

    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
