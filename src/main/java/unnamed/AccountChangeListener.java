package unnamed;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;

/**
 * Publisher listener of a DepositWithdrawalViewModel: a change of login state (kind 0) or of the
 * payments service (kind 1) recomputes which payment actions the current account offers.
 */
public final class AccountChangeListener implements EventListener {
    public final DepositWithdrawalViewModel owner;
    public final byte kind;

    public AccountChangeListener(DepositWithdrawalViewModel owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object obj, int arg1, int arg2) {
        AccountsBase accounts = AccountsBase.getInstance();
        AccountRecord account = accounts == null ? null : accounts.accountCurrent();
        if (account == null) {
            this.owner.reset();
            return;
        }
        this.owner.refreshDepositState(account);
    }
}
