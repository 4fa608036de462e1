/*
 * Keeps one boolean per permission in Settings, under the prefix plus the permission name, and
 * also offers a filtered bitmap scaling helper; the two parts share no state.
 */
package unnamed;

import android.graphics.Bitmap;

import net.syronix.tools.Settings;

/**
 * Remembers which runtime permissions the app has asked for, across restarts. A permission that was
 * asked for, is still denied and may show no rationale was refused for good; one never asked for
 * reads the same to Android, and only this record tells the two apart.
 */
public final class BitmapScaler {
    private static final String REQUESTED_PREFIX = "Permissions.Requested.";

    private BitmapScaler() {
    }

    public static void markRequested(String permission) {
        Settings.putBoolean(REQUESTED_PREFIX + permission, true);
    }

    public static boolean wasRequested(String permission) {
        // Defaults to false, so a permission never marked reads as never requested.
        return Settings.getBoolean(REQUESTED_PREFIX + permission, false);
    }

    /**
     * A copy of the bitmap stretched or shrunk to exactly width by height, filtered.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Aspect ratio is not kept: a 200x100 bitmap scaled to 50x50 comes out squashed.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
