/*
 * Layout-change listener whose kind byte chooses what to update when a view is laid out again.
 * Kind 0 resizes and repositions the drop-down of an AutoCompleteTextView held by a SearchView
 * target. Any other kind records the laid-out view's screen x position and visible display frame
 * on a ValueLabelDrawable target. The target's type must match the kind, or the cast throws.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import net.syronix.metatrader5.R;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object target;

    public LayoutChangeListener(Object kt_owner, byte kind) {
        this.kind = kind;
        this.target = kt_owner;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;
        Object target = this.target;
        switch ((byte) kind) {
            case 0 -> {
                AutoCompleteTextView actv = ((SearchView) target).p;
                View anchor = ((SearchView) target).x;
                // Sizing is skipped until the anchor view is wider than 1 pixel.
                if (anchor.getWidth() > 1) {
                    int horizontalOffset;
                    Resources res = ((SearchView) target).getContext().getResources();
                    int anchorPadding = ((SearchView) target).r.getPaddingLeft();
                    Rect dropDownBackgroundPadding = new Rect();
                    boolean layoutFlagsEnabled = LayoutFlags.enabled;
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. In that case the drop-down
                    // is shifted only by the background's left padding.
                    int offset = ((SearchView) target).getLayoutDirection() == 1 ? 1 : 0;
                    // When T0 is true, the icon width plus the text padding from the dimension
                    // resources is added to both the drop-down's width and its left shift.
                    if (((SearchView) target).T0) {
                        int dropDownListItemIconWidth = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                        int dropDownListItemTextPaddingLeft = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                        horizontalOffset = dropDownListItemIconWidth + dropDownListItemTextPaddingLeft;
                    } else {
                        horizontalOffset = 0;
                    }
                    actv.getDropDownBackground().getPadding(dropDownBackgroundPadding);
                    // Example, left to right: background padding 8 on each side, no icon offset,
                    // anchor padding 16 and anchor width 300. The offset is 16 - 8 = 8 and the
                    // width is 300 + 8 + 8 - 16 = 300.
                    actv.setDropDownHorizontalOffset(offset != 0 ? -dropDownBackgroundPadding.left : anchorPadding - (dropDownBackgroundPadding.left + horizontalOffset));
                    actv.setDropDownWidth((anchor.getWidth() + dropDownBackgroundPadding.left + dropDownBackgroundPadding.right + horizontalOffset) - anchorPadding);
                }
            }
            default -> {
                // getLocationOnScreen fills a two-element array with x then y, and only x is
                // stored.
                int[] loc = new int[2];
                v.getLocationOnScreen(loc);
                ((ValueLabelDrawable) target).locationOnScreenX = loc[0];
                v.getWindowVisibleDisplayFrame(((ValueLabelDrawable) target).displayFrame);
            }
        }
    }
}
