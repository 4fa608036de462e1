/*
 * init must run before the getters, which return false until it does, and before dpToPx(float),
 * which relies on the metrics and density that init stores in DisplayUtils2. The Resources
 * overload passes the given resources on instead. Nothing here updates the flags after a
 * configuration change unless init runs again. Tablet and large use the smallest width, so
 * rotation does not change them, while wide uses the current width.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The device's screen: its class (phone, tablet, large screen, wide screen) and dp to pixel
 * conversion. init reads the screen once at the start and keeps it in DisplayUtils2 too.
 */
public abstract class DeviceUtils {
    /**
     * Smallest width, in dp, from which a screen counts as a tablet.
     */
    public static final int TABLET_MIN_WIDTH_DP = 600;
    /**
     * Smallest width, in dp, from which a screen counts as large.
     */
    public static final int LARGE_MIN_WIDTH_DP = 720;

    private static boolean tablet;
    private static boolean largeScreen;
    private static boolean wide;

    public static void init(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        int smallestWidth = configuration.smallestScreenWidthDp;
        // With a smallest width of 640 dp the screen is a tablet but not large; from 720 dp up it
        // is both.
        tablet = smallestWidth >= TABLET_MIN_WIDTH_DP;
        largeScreen = smallestWidth >= LARGE_MIN_WIDTH_DP;
        // A phone with a smallest width of 411 dp that is 800 dp wide in landscape is wide but not
        // a tablet.
        wide = configuration.screenWidthDp >= TABLET_MIN_WIDTH_DP;
        DisplayUtils2.displayMetrics = metrics;
        DisplayUtils2.density = metrics.density;
        // densityChecked is set from the tablet flag, not from the density.
        DisplayUtils2.densityChecked = tablet;
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * The current width is a tablet's (a phone in landscape can count too).
     */
    public static boolean isWide() {
        return wide;
    }

    public static float dpToPx(float dp) {
        return DisplayUtils2.dpToPxCached(dp);
    }

    public static float dpToPx(float dp, Resources resources) {
        return DisplayUtils2.dpToPx(dp, resources);
    }

    /**
     * An alias of dpToPx(float) with the same result.
     */
    public static float dpToPixels(float dp) {
        return dpToPx(dp);
    }

    /**
     * Another alias of dpToPx(float) with the same result.
     */
    public static float dipToPixels(float dp) {
        return dpToPx(dp);
    }
}
