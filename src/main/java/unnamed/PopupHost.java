/*
 * Lets screens show popups at an anchor and close every open one at once.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the app's popups over the main activity and closes them together.
 */
public interface PopupHost {
    void showAt(PopupWindow popup, View anchor, int x, int y);

    void dismissAll();
}
