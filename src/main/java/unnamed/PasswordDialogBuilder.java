/*
 * Collects the title, message and listener in public fields. build then copies them onto a new
 * AuthManager and returns the dialog it creates, so each call gives an independent dialog, and
 * changing the fields later does not affect dialogs already built.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the password dialog (AuthManager.createPasswordDialog) from a title, a message shown
 * above the password field and the listener that gets the password on OK.
 */
public final class PasswordDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public PasswordListener listener;

    public PasswordDialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialog build() {
        AuthManager dialog = new AuthManager(context);
        dialog.paint = title;
        dialog.store = message;
        dialog.helper = listener;
        return dialog.createPasswordDialog();
    }
}
