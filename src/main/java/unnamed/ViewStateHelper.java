/*
 * Static pass-throughs to View methods; the state description and insets controller methods exist
 * only from API level 30.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class ViewStateHelper
{
    public static CharSequence getStateDescription(final View view) {
        return view.getStateDescription();
    }

    public static void setStateDescription(final View view, final CharSequence stateDescription) {
        view.setStateDescription(stateDescription);
    }

    /**
     * Wraps the platform controller in a WindowInsetsHelper, or returns null when the view reports
     * none.
     */
    public static WindowInsetsHelper getWindowInsetsController(final View view) {
        final WindowInsetsController windowInsetsController = view.getWindowInsetsController();
        WindowInsetsHelper windowInsetsHelper;
        if (windowInsetsController != null) {
            windowInsetsHelper = new WindowInsetsHelper(windowInsetsController);
        }
        else {
            windowInsetsHelper = null;
        }
        return windowInsetsHelper;
    }

    public static WindowInsets dispatchApplyWindowInsets(final View view, final WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
