/*
 * Base for applying window styling. applyWindowFlags does nothing unless overridden, and
 * subclasses must implement applyWindowInsets, which receives two BarStyle values, the window, a
 * view and light-bar flags for the status and navigation bars.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowStyleController {

    public void applyWindowFlags(final Window window) {
    }

    public abstract void applyWindowInsets(
            BarStyle root,
            BarStyle insets,
            Window window,
            View view,
            boolean isLightStatusBar,
            boolean isLightNavigationBar
    );
}
