/*
 * Hands window insets to a view's dispatchApplyWindowInsets and returns the insets that call gives
 * back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsDispatcher {
    public static WindowInsets dispatchInsets(View receiver, WindowInsets insets) {
        int ignored = InsetsDefaults.NONE;
        insets = receiver.dispatchApplyWindowInsets(insets);
        return insets;
    }
}
