/*
 * Overrides both hooks of WindowStyleController, one for the bars and one for the cutout mode. The
 * bar colours here do not depend on the bar styles; only the darkness flags choose the icon
 * colours.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge from API 29: both bars are transparent. The status bar has no enforced contrast;
 * the navigation bar lets the system draw its own contrast scrim. Content may extend into short
 * edge display cutouts.
 */
public class WindowStyleControllerApi29 extends WindowStyleController {
    @Override
    public void applyWindowInsets(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Transparent colours show the content only because the decor no longer fits system
        // windows (above).
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Both contrast calls exist only from API 29.
        window.setStatusBarContrastEnforced(false);
        // With contrast enforced, the system may draw its own translucent scrim behind a button
        // navigation bar even though the colour is transparent.
        window.setNavigationBarContrastEnforced(true);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }

    @Override
    public void applyWindowFlags(Window window) {
        // Sets the same cutout mode as WindowAttributesHelper, on the attributes object the window
        // itself returns.
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
