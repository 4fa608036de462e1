/*
 * Dialog fragment holding a name field and an avatar view. start() redraws the avatar from the
 * initials of the typed name, and getResult() reads a bitmap back from the avatar's drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

/**
 * The form that composes a profile with a name and an avatar picture. Without a picked picture
 * the avatar shows the name's initials (start(), DispatchRunnable2 type 6); the photo prompt's
 * first button runs callback (DialogClickHandler2 type 3).
 */
public class ComposeFormHolder extends DialogFragment {
    public ChatPhotoCallback callback;
    public EditText firstNameField;
    public ImageView avatarView;

    /** The picked picture, or null while the avatar shows initials. */
    public final Bitmap getResult() {
        // Only an AvatarDrawable has an icon, so any other drawable, or a missing view, gives
        // null.
        if (avatarView != null && avatarView.getDrawable() instanceof AvatarDrawable) {
            return ((AvatarDrawable) avatarView.getDrawable()).icon;
        }
        return null;
    }

    /** Draws the initials avatar of the name typed so far. */
    public final void start() {
        // Before the views are bound this does nothing, so start() may be called early.
        if (avatarView == null || firstNameField == null) {
            return;
        }
        String name = firstNameField.getText().toString();
        AvatarDrawable avatarDrawable = new AvatarDrawable(getContext(), TextHelper.initials(name), name, null);
        // prepare() runs before the drawable is set, so the drawable is ready when first drawn.
        avatarDrawable.prepare();
        avatarView.setImageDrawable(avatarDrawable);
    }
}
