/*
 * Lets the window's content extend into display cutouts on every edge, replacing the flags step of
 * the API 29 controller it extends.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * As API 29, but content may extend into display cutouts on every edge.
 */
public class WindowStyleControllerApi30 extends WindowStyleControllerApi29 {
    @Override
    public void applyWindowFlags(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
