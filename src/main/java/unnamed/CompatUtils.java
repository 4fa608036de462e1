package unnamed;

import android.os.Build;
import android.util.Log;
import android.util.Range;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class CompatUtils {
    public static ServiceFactory2 sInstance = null;

    public static void logInfo(String msg, String text) {
        // The tag is the fixed prefix plus msg, and text is the logged message.
        Log.i("SecurityComp10300301: ".concat(msg), text);
    }

    public static void logError(String msg, String text) {
        Log.e("SecurityComp10300301: ".concat(msg), text);
    }

    public static boolean needsExtraCropping() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        LinkedHashMap linkedHashMap = ExtraCroppingQuirk.a;
        String model = Build.MODEL;
        String upperCase2 = model.toUpperCase(Locale.ROOT);
        // Only listed Samsung models qualify. The key is the model uppercased with Locale.ROOT.
        if (!linkedHashMap.containsKey(upperCase2)) {
            return false;
        }
        String model2 = Build.MODEL;
        String upperCase3 = model2.toUpperCase(Locale.ROOT);
        Range range = (Range) linkedHashMap.get(upperCase3);
        // A null range means every API level; otherwise the current level must fall inside it.
        return range == null || range.contains(Integer.valueOf(Build.VERSION.SDK_INT));
    }
}
