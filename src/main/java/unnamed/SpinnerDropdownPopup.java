/*
 * Drop-down list popup for an AppCompatSpinner that keeps the prompt text, adapter and horizontal
 * offset the spinner gives it. n shows the popup: it recomputes width and position from the
 * spinner in updateLayout, then matches the list's selection to the spinner's selected item. On
 * the first show n also registers a layout listener and passes it to the dismiss listener.
 * updateLayout runs on every call, so changes to the spinner's size, padding or direction are
 * picked up.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

public final class SpinnerDropdownPopup extends ListPopupWindow implements df {
    public final AppCompatSpinner spinner;
    public CharSequence promptText;
    public DropdownAdapter spinnerAdapter;
    public final Rect tempRect = new Rect();
    public int horizontalOffset;

    public SpinnerDropdownPopup(AppCompatSpinner appCompatSpinner, Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        this.spinner = appCompatSpinner;
        this.o = appCompatSpinner;
        s();
        this.p = new ItemSelectListener(this, (byte) 0);
    }

    @Override
    public final CharSequence e() {
        return this.promptText;
    }

    @Override
    public final void i(CharSequence charSequence) {
        this.promptText = charSequence;
    }

    @Override
    public final void m(int offset) {
        this.horizontalOffset = offset;
    }

    @Override
    public final void n(int textDirection, int textAlignment) {
        PopupWindow popupWindow = this.z;
        // Captured before anything changes, so a repeat call on an open popup only refreshes
        // layout and selection.
        boolean isShowing = popupWindow.isShowing();
        updateLayout();
        // Mode 2 is the platform constant for a popup that does not need the input method.
        popupWindow.setInputMethodMode(2);
        g();
        ListViewHandle listViewHandle = this.c;
        listViewHandle.setChoiceMode(1);
        listViewHandle.setTextDirection(textDirection);
        listViewHandle.setTextAlignment(textAlignment);
        AppCompatSpinner appCompatSpinner = this.spinner;
        int selectedItemPosition = appCompatSpinner.getSelectedItemPosition();
        ListViewHandle currentList = this.c;
        // Selection is pushed only while the popup is open and has a list. It mirrors the
        // spinner's selected position, and the item is checked when the list allows choices.
        if (popupWindow.isShowing() && currentList != null) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItemPosition);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItemPosition, true);
            }
        }
        // Returning here keeps the global layout listener from being added again on repeat calls.
        if (isShowing) {
            return;
        }
        ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
        if (viewTreeObserver != null) {
            GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this, (byte) 2);
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            popupWindow.setOnDismissListener(new DismissListener(this, globalLayoutListener));
        }
    }

    @Override
    public final void q(ListAdapter listAdapter) {
        super.q(listAdapter);
        // The adapter must be a DropdownAdapter or this cast throws ClassCastException; it is kept
        // for measuring content width.
        this.spinnerAdapter = (DropdownAdapter) listAdapter;
    }

    public final void updateLayout() {
        PopupWindow popupWindow = this.z;
        int dropDownWidth;
        Drawable background = popupWindow.getBackground();
        AppCompatSpinner appCompatSpinner = this.spinner;
        int backgroundOffset = 0;
        Rect rect = appCompatSpinner.h;
        if (background != null) {
            background.getPadding(rect);
            boolean layoutFlag = LayoutFlags.enabled;
            // Layout direction 1 is right-to-left: there the offset is the background's right
            // padding, and otherwise it is minus its left padding.
            backgroundOffset = appCompatSpinner.getLayoutDirection() == 1 ? rect.right : -rect.left;
        } else {
            rect.right = 0;
            rect.left = 0;
        }
        int paddingLeft = appCompatSpinner.getPaddingLeft();
        int paddingRight = appCompatSpinner.getPaddingRight();
        int spinnerWidth = appCompatSpinner.getWidth();
        dropDownWidth = appCompatSpinner.g;
        // -2 means wrap content: the measured width is capped at the screen width minus the
        // background padding, then raised to at least the spinner's inner width. With screen 1080,
        // padding 16 and 16, content 1200 and inner width 260, the cap gives 1048 and max(1048,
        // 260) = 1048.
        if (dropDownWidth == -2) {
            int contentWidth = appCompatSpinner.a(this.spinnerAdapter, popupWindow.getBackground());
            int screenWidth = appCompatSpinner.getContext().getResources().getDisplayMetrics().widthPixels;
            int left = rect.left;
            int right = rect.right;
            int availableWidth = (screenWidth - left) - right;
            if (contentWidth > availableWidth) {
                contentWidth = availableWidth;
            }
            r(Math.max(contentWidth, (spinnerWidth - paddingLeft) - paddingRight));
        } else if (dropDownWidth == -1) {
            r((spinnerWidth - paddingLeft) - paddingRight);
        } else {
            r(dropDownWidth);
        }
        boolean layoutFlag2 = LayoutFlags.enabled;
        // Left-to-right uses offset plus left padding plus background offset: offset 0, padding 20
        // and background left padding 8 give 12.
        this.f = appCompatSpinner.getLayoutDirection() == 1 ? ((spinnerWidth - paddingRight) - this.e) - this.horizontalOffset + backgroundOffset : this.horizontalOffset + paddingLeft + backgroundOffset;
    }
}
