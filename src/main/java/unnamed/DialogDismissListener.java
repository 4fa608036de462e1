/*
 * Dismiss callback that forgets the fragment's currentDialog, but only when the dismissed dialog
 * is still the one the fragment holds. That way a dialog shown after this one is never cleared by
 * the older dialog's dismissal. The byte given to the constructor chooses a branch in onDismiss,
 * and both branches do the same check and clearing.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final byte type;
    public final AccountsFragment fragment;
    public final ActionSheetDialog2 dialog;

    public DialogDismissListener(AccountsFragment accountsFragment, ActionSheetDialog2 actionSheetDialog2, byte b) {
        this.type = b;
        this.fragment = accountsFragment;
        this.dialog = actionSheetDialog2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                AccountsFragment accountsFragment = this.fragment;
                ActionSheetDialog2 actionSheetDialog2 = this.dialog;
                // This is an identity check. If the fragment has since moved on to another dialog,
                // that reference is left as it is.
                if (accountsFragment.currentDialog == actionSheetDialog2) {
                    accountsFragment.currentDialog = null;
                    return;
                }
                return;
            default:
                AccountsFragment accountsFragment2 = this.fragment;
                ActionSheetDialog2 actionSheetDialog22 = this.dialog;
                if (accountsFragment2.currentDialog == actionSheetDialog22) {
                    accountsFragment2.currentDialog = null;
                    return;
                }
                return;
        }
    }
}
