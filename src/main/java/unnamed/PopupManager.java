/*
 * Tracks the single popup shown over an activity and can close it; a static helper dims the window
 * behind a popup once it is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.Reference;

/**
 * Keeps the one popup shown over the current activity's window: a screen that shows a popup
 * dismisses the current one first and then records its own as current.
 */
public class PopupManager {
    /** The popup shown last; null when none. */
    public PopupWindow currentPopup;
    /** The activity whose window the popups are shown over; null before any activity is set. */
    public Reference<Activity> activityRef;

    /**
     * Dismisses the current popup, if it is still showing, and forgets it.
     */
    public void dismissCurrent() {
        PopupWindow popup = currentPopup;
        // The field is cleared before dismissing, so a dismiss listener that shows and records a
        // new popup is not wiped out afterwards.
        currentPopup = null;
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Dims the window behind a popup that was just shown. Throws when the popup's window is not
     * attached, as showing it does.
     */
    public static void onShown(PopupWindow popup) {
        // The content view's root is the popup's own window container, whose layout params are
        // WindowManager ones; the cast holds only once the popup is showing.
        View container = popup.getContentView().getRootView();
        WindowManager windowManager = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Half dimming: 0 would leave the background unchanged and 1 would make it fully dark.
        params.dimAmount = 0.5f;
        windowManager.updateViewLayout(container, params);
    }
}
