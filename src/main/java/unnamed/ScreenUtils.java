/*
 * Static-only helper that reads the orientation from a Context's current Configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtils {
    private ScreenUtils() {}

    /** True while the screen is in portrait orientation. */
    public static boolean isPortrait(Context context) {
        // Landscape or undefined orientation gives false, since only ORIENTATION_PORTRAIT matches,
        // and the context's configuration is read at call time.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
