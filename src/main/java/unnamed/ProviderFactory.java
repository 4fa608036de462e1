/*
 * Asks the package manager about one fixed package name and reports whether it is installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Play Store app is installed on the device.
 */
public final class ProviderFactory {
    public static final String MARKET_PACKAGE = "com.android.vending";

    private ProviderFactory() {
    }

    public static boolean checkPackage(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
