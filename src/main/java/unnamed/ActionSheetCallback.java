/*
 * Sends each back press to the sheet's closeMenu; super(true) enables the callback from the start,
 * so it handles back as soon as it is registered.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back presses while an action sheet is attached: the sheet leaves a nested level first, and
 * otherwise closes (ActionSheetDialog.closeMenu).
 */
public final class ActionSheetCallback extends OnBackPressedCallback {
    public final ActionSheetDialog sheet;

    public ActionSheetCallback(ActionSheetDialog sheet) {
        super(true);
        this.sheet = sheet;
    }

    @Override
    public void handleOnBackPressed() {
        sheet.closeMenu();
    }
}
