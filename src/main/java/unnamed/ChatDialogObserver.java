/*
 * Maps each ChatDialogController state onto the sheet's views. The loader and the save button are
 * set again on every call, so only the latest state decides what is shown.
 */
package unnamed;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import net.syronix.metatrader5.R;

/**
 * Shows ChatDetailsEditSheet's state (kind 7): the save button while there are unsaved changes,
 * the loader while a save is awaited; a saved dialog closes the sheet, a failed save says so and
 * offers the button again.
 */
public final class ChatDialogObserver implements Observer<Integer> {
    public final ChatDetailsEditSheet sheet;
    public final byte kind;

    public ChatDialogObserver(ChatDetailsEditSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Integer value) {
        ChatDetailsEditSheet sheet = this.sheet;
        // A null value counts as STATE_UNCHANGED, which hides both the loader and the save button.
        int state = value != null ? value : ChatDialogController.STATE_UNCHANGED;
        sheet.setVisible(sheet.loaderView, state == ChatDialogController.STATE_SAVING);
        sheet.setVisible(sheet.saveButton, state == ChatDialogController.STATE_CHANGED || state == ChatDialogController.STATE_FAILED);
        if (state == ChatDialogController.STATE_SAVED) {
            sheet.dismissDialog();
        } else if (state == ChatDialogController.STATE_FAILED && sheet.getContext() != null) {
            Toast.makeText(sheet.getContext(), R.string.chat_login_unknmown_error, Toast.LENGTH_LONG).show();
        }
    }
}
