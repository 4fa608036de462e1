/*
 * Access to the window sidecar library's API version and implementation.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

public abstract class SidecarUtils {
    /**
     * Returns the parsed sidecar API version, or null when the string is empty, the sidecar
     * classes are missing on the device, or the call is unsupported.
     */
    public static SemanticVersion getVersion() {
        String temp;
        try {
            temp = SidecarProvider.getApiVersion();
            if (!TextUtils.isEmpty(temp)) {
                SemanticVersion defaultVersion = SemanticVersion.DEFAULT;
                return VersionParser.parse(temp);
            }
        }
        catch (NoClassDefFoundError | UnsupportedOperationException e) {
        }
        return null;
    }

    public static SidecarInterface getSidecar(Context context) {
        // The application context is passed, never the one given.
        Context context2 = context.getApplicationContext();
        return SidecarProvider.getSidecarImpl(context2);
    }
}
