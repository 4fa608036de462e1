/*
 * Shows popups over the current main activity and remembers every one it shows, so all of them can
 * be closed together. It also closes the popup that PopupManager tracks.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.syronix.metatrader5.ui.MainActivity;

/**
 * The one popup host of the app. It follows the main activity, keeps the popups it showed while
 * they are open, and closes them all when asked or when another activity instance takes over.
 */
public final class PopupPresenter extends PopupManager implements PopupHost, ActivityListener {
    public MainActivity activity;
    public final ArrayList<PopupWindow> popups = new ArrayList<>();

    @Override
    public void setActivity(MainActivity activity) {
        // Popups are closed only when the activity changes, including a change to null; setting
        // the same activity again leaves them open.
        if (this.activity != activity) {
            dismissAll();
        }
        this.activity = activity;
        // A null activity also clears the weak reference.
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * Shows the popup below the anchor, moved by x and y; nothing is shown while the activity is
     * gone or finishing.
     */
    @Override
    public void showAt(PopupWindow popup, View anchor, int x, int y) {
        MainActivity current = activity;
        if (current == null || current.isFinishing() || current.isDestroyed()) {
            return;
        }
        // Popups closed in the meantime are dropped; the popup's own dismiss listener stays its
        // creator's.
        popups.removeIf(shown -> !shown.isShowing());
        // A popup is listed before it is shown, so every shown popup is one that dismissAll can
        // reach.
        popups.add(popup);
        popup.showAsDropDown(anchor, x, y);
    }

    @Override
    public void dismissAll() {
        for (PopupWindow popup : popups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        // The list is cleared after the loop rather than inside it, because removing items from an
        // ArrayList while iterating it would throw.
        popups.clear();
        dismissCurrent();
    }
}
