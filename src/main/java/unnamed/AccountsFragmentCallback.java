/*
 * Reacts to events for an accounts screen, choosing its action by the kind fixed at construction.
 * Kind 0 reloads the account list. Kind 1 clears the selection and, when the event value is 2,
 * asks AccountOnlineToggler to switch the last login on the current server. Kind 2 resets the view
 * when the event value differs from the fragment's active mode, and any other kind only notifies
 * the accounts model of a change.
 */
package unnamed;

import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

public final class AccountsFragmentCallback
        implements EventListener
{
    public final byte kind;
    public final AccountsFragment fragment;

    public AccountsFragmentCallback(final AccountsFragment fragment, final byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(final Object source, final int value, final int extra) {
        final byte kind = this.kind;
        final AccountsFragment fragment = this.fragment;
        switch (kind) {
            default: {
                fragment.getAccountsModel().notifyChanged();
                break;
            }
            case 2: {
                // An unchanged mode leaves the view as it is, so repeated events for the same mode
                // do nothing.
                if (fragment.activeMode != value) {
                    fragment.resetView();
                    fragment.getAccountsModel().notifyChanged();
                    break;
                }
                break;
            }
            case 1: {
                // The selection is cleared before the model is notified, so listeners are not told
                // about the old selected entry.
                fragment.getAccountsModel().selectedId = 0L;
                fragment.getAccountsModel().selectedEntry = null;
                fragment.getAccountsModel().notifyChanged();
                if (value == 2) {
                    final TerminalNative instance = Terminal.getInstance();
                    if (instance != null) {
                        // getClass() here only forces a null check on network before it is used on
                        // the next line.
                        instance.network.getClass();
                        // Both trailing flags are passed as false; when no terminal instance
                        // exists nothing is toggled.
                        AccountOnlineToggler.toggle(fragment.activityHost, NetworkManager.lastLogin, instance.network.networkServerHash(), false, false);
                        break;
                    }
                    break;
                }
                break;
            }
            case 0: {
                fragment.updateAccountList();
                break;
            }
        }
    }
}
