package unnamed;

import android.widget.PopupWindow;

/**
 * A popup window whose close button (ActionClickListener4 kind 14) dismisses it.
 */
public class SimplePopup extends PopupWindow {
}
