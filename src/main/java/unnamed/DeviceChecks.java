/*
 * Static device checks built on android.os.Build. One compares a name, ignoring case, to the
 * manufacturer and then the brand. The other detects Spreadtrum/Unisoc hardware through the SoC
 * manufacturer, a "ums" hardware prefix, or an Itel device with an "sp" hardware prefix.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public abstract class DeviceChecks {
    public static boolean matchesManufacturer(String name) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase(name)) {
            return true;
        }
        String brand = Build.BRAND;
        return brand.equalsIgnoreCase(name);
    }

    public static boolean isUnisocDevice() {
        // Build.SOC_MANUFACTURER exists only from API 31, so the SDK check has to come first.
        if (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            return true;
        }
        String lowerCase = Build.HARDWARE.toLowerCase(Locale.ROOT);
        // The hardware name is lower-cased with Locale.ROOT before the prefix test, so "UMS512"
        // becomes "ums512" and matches.
        if (StringUtils.startsWithMaybeIgnoreCase(lowerCase, "ums", false)) {
            return true;
        }
        // The "sp" prefix alone is not enough; the device must also match Itel by manufacturer or
        // brand.
        if (!matchesManufacturer("Itel")) {
            return false;
        }
        String lowerCase2 = Build.HARDWARE.toLowerCase(Locale.ROOT);
        return StringUtils.startsWithMaybeIgnoreCase(lowerCase2, "sp", false);
    }
}
