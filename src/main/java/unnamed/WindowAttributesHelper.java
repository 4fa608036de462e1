/*
 * A static helper that changes one field of the given layout params and nothing else.
 */
package unnamed;

import android.view.WindowManager;

/**
 * Lets a window's content extend into display cutouts on the short edges (API 28).
 */
public abstract class WindowAttributesHelper {
    public static void apply(WindowManager.LayoutParams attributes) {
        // The constant exists only from API 28, so callers check the version first.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
