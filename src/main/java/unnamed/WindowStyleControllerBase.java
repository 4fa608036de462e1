/*
 * Lays the window's content behind the system bars, then styles the bars according to the running
 * API level, using either translucent flags or explicit colours.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Edge-to-edge below API 26: content is laid out behind the bars. From API 23 the status bar gets
 * its scrim and icon colour; the navigation bar keeps the dark scrim, since its icons cannot turn
 * dark. Before API 23 both bars are made translucent.
 */
public class WindowStyleControllerBase extends WindowStyleController {
    @Override
    public void applyWindowInsets(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Below API 23 the translucent flags are the only styling, and the method returns before
        // any colour or icon appearance is set.
        if (Build.VERSION.SDK_INT < 23) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            return;
        }
        // The status bar's scrim follows its darkness, while the navigation bar always gets the
        // dark scrim, whatever navigationBarIsDark says.
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
        // Only the status bar's icon appearance is set; false asks for light icons over a dark
        // bar.
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(!statusBarIsDark);
    }
}
