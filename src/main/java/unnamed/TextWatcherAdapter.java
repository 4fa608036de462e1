/*
 * Reacts to edits in the chat details sheet. Every change collects all the fields again and passes
 * them to the view model. A title edit also restarts a 300 ms delayed run of the sheet's
 * pendingRunnable on the title input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a field of ChatDetailsEditSheet: kind 0 the title, 1 the description, 2 the links, 3
 * the invite link. Every edit is checked against the first details; a title edit also redraws the
 * initials avatar a moment later, unless a picture was chosen.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final ChatDetailsEditSheet sheet;
    public final byte kind;

    public TextWatcherAdapter(ChatDetailsEditSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ChatDetailsEditSheet sheet = this.sheet;
        // Only kind 0 is singled out; the other kinds share just the update below.
        if (this.kind == 0) {
            // Typing restarts the delay, so the avatar is redrawn once the title settles.
            sheet.titleInput.removeCallbacks(sheet.pendingRunnable);
            sheet.titleInput.postDelayed(sheet.pendingRunnable, 300L);
        }
        sheet.viewModel.updateDetails(sheet.collectChatDetails());
    }
}
