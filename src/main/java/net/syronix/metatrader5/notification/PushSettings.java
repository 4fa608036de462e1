/*
 * Chooses between the two push services with three checks in order, and the first one that decides
 * returns. Google Play services being available comes first, then the package that installed the
 * app, then the manufacturer and brand strings.
 */
package net.syronix.metatrader5.notification;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

/**
 * Picks the push service: Huawei's (HMService) on a Huawei device without Google Play services,
 * Firebase's (FCMService) everywhere else.
 */
public final class PushSettings {
    private PushSettings() {
    }

    public static boolean useHms(Context context) {
        // Firebase delivers whenever Google Play services are there.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
            return false;
        // The same test as the Huawei passkey provider: installed from AppGallery, or a Huawei or
        // Honor device.
        if ("com.huawei.appmarket".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName())))
            return true;
        // Locale.ROOT keeps the lowercasing independent of the device language, so the contains
        // tests match the same way on every device.
        final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        final String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        // Either field may carry the name, so each field is checked for both names; one match is
        // enough.
        return manufacturer.contains("huawei") || brand.contains("huawei")
                || manufacturer.contains("honor") || brand.contains("honor");
    }
}
