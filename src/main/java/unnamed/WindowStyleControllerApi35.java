/*
 * Sets up API 35 windows: content is laid out behind the system bars, only the navigation bar gets
 * a contrast scrim, and each bar's icon colour follows whether that bar is dark. The bar styles
 * are accepted but not used.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * From API 35 the system draws apps edge-to-edge and ignores bar colours; only the contrast
 * settings and the icon colours are set.
 */
public class WindowStyleControllerApi35 extends WindowStyleControllerApi30 {
    @Override
    public void applyWindowInsets(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
        // Light appearance means dark icons, so a dark bar passes false here and keeps light
        // icons.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
