/*
 * The dialog's item index picks the outcome. A password type opens the change-password screen in
 * normal, non-reset mode. The entry after the types asks the listener to delete. Any other index
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import net.syronix.metatrader5.R;

/**
 * Handles a pick in the password dialog (ThemeHelper.showPasswordDialog): index i below the number
 * of password types opens the change-password screen for types.get(i); the index after them is the
 * "Delete password" entry, handed to the listener.
 */
public final class AccountTypeClickListener implements DialogInterface.OnClickListener {
    public final List types;
    public final FragmentHolder router;
    public final boolean clientMode;
    public final ChangePasswordListener listener;

    public AccountTypeClickListener(List types, FragmentHolder router, boolean clientMode, ChangePasswordListener listener) {
        this.types = types;
        this.router = router;
        this.clientMode = clientMode;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Negative indices fall through both branches, for example the dialog's button code -1
        // with three types.
        if (which >= 0 && which < types.size()) {
            PasswordType type = (PasswordType) types.get(which);
            // Same arguments as the reset-mode start of the screen (NavActionCallback kind 4).
            Bundle args = new Bundle();
            args.putBoolean("is_reset_mode", false);
            args.putInt("password_type", type.id);
            args.putBoolean("is_client_mode", clientMode);
            ((FragmentRouter) router).navigate(R.id.content, R.id.nav_change_password, args, null);
        } else if (which == types.size() && listener != null) {
            listener.onDeletePassword();
        }
    }
}
