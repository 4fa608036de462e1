/*
 * Static display helpers: density-based dp-to-pixel conversion, a landscape check, and the Play
 * services module-install Feature list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.common.Feature;

public abstract class DisplayUtils2 {
    public static boolean densityChecked;
    public static DisplayMetrics displayMetrics;
    public static float density;
    public static boolean useDensity;
    /**
     * Whether the payment screens hide the account's available funds; no code of the app sets it,
     * so they are shown.
     */
    public static boolean restricted;

    public static final Feature moduleInstallFeature = new Feature("moduleinstall", 7L);
    /**
     * Array form holding the single module-install feature.
     */
    public static final Feature[] requiredFeatures = {DisplayUtils2.moduleInstallFeature};

    /**
     * Uses the cached static displayMetrics and returns value unscaled while it is null; at 480
     * dpi, 10 becomes 480 / 160 × 10 = 30.
     */
    public static float dpToPxCached(float value) {
        DisplayMetrics metrics = displayMetrics;
        return metrics == null
                ? value
                : metrics.densityDpi / 160.0f * value;
    }

    /**
     * Uses the same formula with metrics read from resources; a null Resources or null metrics
     * returns value unscaled.
     */
    public static float dpToPx(float value, Resources resources) {
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                return metrics.densityDpi / 160.0f * value;
            }
        }
        return value;
    }

    /**
     * A missing context, resources or configuration counts as landscape; otherwise orientation 2,
     * Configuration.ORIENTATION_LANDSCAPE, decides.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return true;
        }
        Configuration configuration = resources.getConfiguration();
        return configuration == null || configuration.orientation == 2;
    }
}
