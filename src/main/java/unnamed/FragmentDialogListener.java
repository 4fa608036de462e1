/*
 * Handles the dialog's button by enabling trade notifications on the current terminal and
 * resetting the account view model; the dialog, the button pressed and the kind play no part.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;

/**
 * The positive button of the account details screen's question about trade notifications (kind
 * 0): turns the terminal's trade notifications on and reads the account again, so the menu shows
 * the new state. Without a terminal nothing changes.
 */
public final class FragmentDialogListener implements DialogInterface.OnClickListener {
    public final AccountDetailsFragment fragment;
    public final byte kind;

    public FragmentDialogListener(AccountDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Terminal terminal = Terminal.getInstance();
        if (terminal != null) {
            // Notifications are switched on before the reset, so the account read afterwards
            // reflects them.
            terminal.enableTradeNotification(true);
            fragment.getAccountViewModel().reset();
        }
    }
}
