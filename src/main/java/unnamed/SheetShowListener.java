/*
 * Acts only through the BottomSheetBehavior that a BottomSheetDialog exposes, and changes it each
 * time the dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens a chat bottom sheet fully expanded as soon as it is shown, with no half-open state, so
 * the whole list (kind 0, add users) or the whole crop frame (kind 1, image crop) is visible.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final byte kind;

    public SheetShowListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Any other kind of dialog is left as it is.
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior behavior = ((BottomSheetDialog) dialog).getBehavior();
            // With skipCollapsed set, dragging the expanded sheet down hides it instead of
            // stopping at the collapsed height.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
