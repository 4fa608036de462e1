/*
 * Deletes the saved password through the AccountsBase singleton and does nothing when getInstance
 * returns null; the kind byte is stored but never read.
 */
package unnamed;

import net.syronix.metatrader5.terminal.AccountsBase;

/**
 * Told when the user picks "Delete password" in the password dialog of an account: the password
 * saved for the connected account is forgotten.
 */
public final class ChangePasswordListener {
    public final byte kind;

    public ChangePasswordListener(byte kind) {
        this.kind = kind;
    }

    public final void onDeletePassword() {
        AccountsBase accounts = AccountsBase.getInstance();
        if (accounts != null) {
            accounts.accountsDeletePassword();
        }
    }
}
