/*
 * Carries out the action that a client's sheet entry stands for, and always ends by having the
 * fragment read the accounts list again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

/**
 * An item of a client's action sheet in the accounts list (ActionClickListener kind 0); the kind
 * picks it: 0 deletes the client's account from the terminal, 1 reads the accounts again.
 */
public final class AccountItemAction implements Function0<Unit> {
    public final AccountsFragment fragment;
    public final AccountGroup group;
    public final byte kind;

    public AccountItemAction(AccountsFragment fragment, AccountGroup group, byte kind) {
        this.fragment = fragment;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // Any kind other than 0 skips the delete, so kind 1 only refreshes. Without an
        // AccountsBase instance the delete is skipped silently, but the list is still refreshed.
        if (kind == 0) {
            AccountsBase accounts = AccountsBase.getInstance();
            if (accounts != null) {
                accounts.deleteAccount(group.login, group.serverHash);
            }
        }
        fragment.updateAccountList();
        return Unit.INSTANCE;
    }
}
