/*
 * Navigation arguments that each implementation packs into a Bundle through toBundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * Arguments for navigating to a screen.
 */
public interface ScreenDirections {
    Bundle toBundle();
}
