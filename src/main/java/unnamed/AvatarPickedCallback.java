/*
 * Casts the untyped result to a Bitmap and rebuilds the sheet's avatar around it, using the
 * current title for the fallback initials and colour seed.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Takes the cropped avatar for ChatDetailsEditSheet (kind 0): the sheet shows it as the dialog's
 * avatar and counts it as an edit.
 */
public final class AvatarPickedCallback implements ActionCallback3 {
    public final ChatDetailsEditSheet sheet;
    public final byte kind;

    public AvatarPickedCallback(ChatDetailsEditSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object value) {
        ChatDetailsEditSheet sheet = this.sheet;
        String title = sheet.titleInput.getText().toString();
        // A null result casts to null, so the avatar falls back to the title's initials.
        AvatarDrawable avatarDrawable = new AvatarDrawable(sheet.getContext(), TextHelper.initials(title), title, (Bitmap) value);
        avatarDrawable.prepare();
        sheet.avatarView.setImageDrawable(avatarDrawable);
        // The whole collected details are reported after each image change.
        sheet.viewModel.updateDetails(sheet.collectChatDetails());
    }
}
