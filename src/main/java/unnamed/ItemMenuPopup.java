/*
 * Adds only the menuListener field to PopupWindow; it stays null until a caller sets it.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup menu of items (ItemPayload): the item the user picks goes to menuListener, then the
 * popup closes.
 */
public class ItemMenuPopup extends PopupWindow {
    public AccountLinkListener menuListener;

    public ItemMenuPopup(Context context) {
        super(context);
    }
}
