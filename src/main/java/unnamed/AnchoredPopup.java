/*
 * The PopupWindow is made focusable, so it takes key input while shown, and it is told of touches
 * outside its window.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup shown next to a view of a screen; ToolbarFragment.showPopupAnchored places it by the
 * size of its content view.
 */
public class AnchoredPopup extends PopupWindow {
    public AnchoredPopup(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
