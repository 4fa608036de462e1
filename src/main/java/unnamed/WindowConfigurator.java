package unnamed;

import android.view.Window;

/**
 * Edge-to-edge on API 28: as API 26, and content may extend into short edge display cutouts.
 */
public class WindowConfigurator extends WindowStyleControllerApi26 {
    @Override
    public void applyWindowFlags(Window window) {
        // Throws NullPointerException for a null window before its attributes are touched.
        window.getClass();
        WindowAttributesHelper.apply(window.getAttributes());
    }
}
