/*
 * Handles a dialog button click for one account record. The kind byte, fixed at construction,
 * decides whether the click starts login navigation for the account or shows broker information
 * for the account's company through the shared CloseUseCase.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.types.AccountRecord;

public final class AccountActionListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final CloseUseCase dialogHandler;
    public final AccountRecord account;

    public AccountActionListener(CloseUseCase dialogHandler, AccountRecord account, byte kind) {
        this.kind = kind;
        this.dialogHandler = dialogHandler;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte kind = this.kind;
        AccountRecord account = this.account;
        CloseUseCase dialogHandler = this.dialogHandler;
        // Kind 0 opens login with account.login and account.serverHash, both flags false. Every
        // other kind, including 1 and 2, calls openBrokerInfo with account.company.
        switch (kind) {
            case 0:
                LoginNavigation.open(dialogHandler.navigator, account.login, account.serverHash, false, false);
                break;
            case 1:
                dialogHandler.openBrokerInfo(account.company);
                break;
            case 2:
                dialogHandler.openBrokerInfo(account.company);
                break;
            default:
                dialogHandler.openBrokerInfo(account.company);
                break;
        }
    }
}
