package unnamed;

import android.view.Window;

public class WindowConfigurator extends WindowConfiguratorBase {
    @Override
    public void configure(Window window) {
        // Throws NullPointerException for a null window before its attributes are touched.
        window.getClass();
        WindowAttributesHelper.apply(window.getAttributes());
    }
}
