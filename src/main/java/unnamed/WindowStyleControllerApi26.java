/*
 * Overrides the insets hook of WindowStyleController: content is drawn behind both bars, each bar
 * is coloured from its style, and each icon colour comes from its darkness flag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge from API 26: both bars get the scrim of their mode, and their icons are dark on a
 * light bar.
 */
public class WindowStyleControllerApi26 extends WindowStyleController {
    @Override
    public void applyWindowInsets(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        // Content now lies under both bars, so screens must apply the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // scrim gives the bar colour for the bar's darkness, dark or light.
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarIsDark));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // A light appearance means dark icons, so a dark bar gets light icons and a light bar dark
        // ones.
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
