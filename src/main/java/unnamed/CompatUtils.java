package unnamed;

import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

public abstract class CompatUtils {
    public static LazyInstanceMap sInstance = null;

    public static void logInfo(String msg, String text) {
        // The tag is the fixed prefix plus msg, and text is the logged message.
        Log.i("SecurityComp10300301: ".concat(msg), text);
    }

    public static void logError(String msg, String text) {
        Log.e("SecurityComp10300301: ".concat(msg), text);
    }

    /**
     * True on the Samsung models, and API levels, whose camera needs the extra cropping quirk.
     */
    public static boolean needsExtraCropping() {
        return DeviceQuirks.get(ExtraCroppingQuirk.class) != null;
    }
}
