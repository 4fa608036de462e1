/*
 * Answers one of two yes/no questions about the measurement setup, chosen by which constructor
 * built the object. Mode 0 checks whether the installed Play Store version is recent enough. Mode
 * 1 checks for an empty app id together with debug logging. Both constructors keep the
 * AppComponents that supply the context, logger and app id.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class InstallReferrerCheck {
    public final byte mode;
    public final AppComponents service;

    public InstallReferrerCheck(MeasurementService service) {
        this.mode = 0;
        this.service = service.components;
    }

    public final boolean isInstallReferrerSupported() {
        byte mode = this.mode;
        boolean z = false;
        AppComponents appComponents = this.service;
        switch (mode) {
            case 0:
                try {
                    // Play Store versionCode 80837300 or higher gives true; 80837299 gives false.
                    if (AppInstanceProvider.get(appComponents.context).getPackageInfo(128, "com.android.vending").versionCode >= 80837300) {
                        z = true;
                    }
                } catch (Exception e) {
                    ServiceComponent repositoryC = appComponents.logger;
                    AppComponents.checkInitialized(repositoryC);
                    repositoryC.errorLog.logError(e, "Failed to retrieve Play Store version for Install Referrer");
                }
                return z;
            default:
                // True only when appId is null or empty and the logger's tag is loggable at level
                // 3, which is Log.DEBUG.
                if (TextUtils.isEmpty(appComponents.appId)) {
                    ServiceComponent repositoryC2 = appComponents.logger;
                    AppComponents.checkInitialized(repositoryC2);
                    if (Log.isLoggable(repositoryC2.getTag(), 3)) {
                        z = true;
                    }
                }
                return z;
        }
    }

    public InstallReferrerCheck(AppComponents service) {
        this.mode = 1;
        this.service = service;
    }
}
