/*
 * Acts as the callback of a password dialog. One constructor binds it to the accounts list by
 * login, and the other binds it to the account details screen by the account entity's login.
 * onPasswordEntered checks the typed password through AccountsBase with the stored login and
 * server hash, then calls the matching screen method with those same values. The fragment field
 * keeps whichever screen was given, and its runtime type picks the action.
 */
package unnamed;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

/**
 * Checks the password typed to confirm a real account against the account's master password.
 * Right: the accounts list logs in to the account, the account details show its connect QR.
 * Wrong: the user is told the password is invalid.
 */
public final class PasswordConfirmListener implements PasswordListener {
    public final AccountsBase accounts;
    public final long login;
    public final byte[] serverHash;
    public final Fragment fragment;

    public PasswordConfirmListener(AccountsBase accounts, long login, byte[] serverHash, AccountsFragment fragment) {
        this.accounts = accounts;
        this.login = login;
        this.serverHash = serverHash;
        this.fragment = fragment;
    }

    public PasswordConfirmListener(AccountsBase accounts, AccountEntity account, byte[] serverHash, AccountDetailsFragment fragment) {
        this.accounts = accounts;
        this.login = account.login;
        this.serverHash = serverHash;
        this.fragment = fragment;
    }

    @Override
    public final void onPasswordEntered(String password) {
        if (!accounts.isValidCredentials(login, password, serverHash)) {
            // The toast needs a context, and a detached fragment has none, so in that case a wrong
            // password is dropped without any message.
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), R.string.auth_invalid_password, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Only the two constructors set fragment, so any fragment here that is not the accounts
        // list is the account details screen.
        if (fragment instanceof AccountsFragment) {
            ((AccountsFragment) fragment).loginAccount(login, serverHash);
        } else {
            ((AccountDetailsFragment) fragment).showConnectQr(login, serverHash);
        }
    }
}
