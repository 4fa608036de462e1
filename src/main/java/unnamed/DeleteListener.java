package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;

/**
 * The positive button of a confirmation, picked by kind. Kind 0: the account shown in the account
 * details is deleted from the stored accounts and the details close. Kind 1: the user asked to
 * contact the broker about a forgotten password, and the broker's info page opens.
 */
public final class DeleteListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public DeleteListener(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) owner;
                AccountEntity account = (AccountEntity) target;
                AccountsBase accounts = AccountsBase.getInstance();
                if (accounts != null && accounts.deleteAccount(account.login, account.serverHash)) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
                return;
            }
            case 1: {
                AccountTypeFragment fragment = (AccountTypeFragment) owner;
                NavArgs args = new BundleDialogFragment((String) target);
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_broker_info, (Bundle) args.arguments, null);
                return;
            }
            default:
                throw new IllegalStateException("No confirmation of kind " + kind);
        }
    }
}
