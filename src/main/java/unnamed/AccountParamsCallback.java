/*
 * Listener that applies events to an AccountParamsFragment, with the mode byte choosing the
 * behaviour. Mode 0 copies the server selected in the AccountRegistration singleton into the
 * fragment, then rebuilds its server info and groups from it. Any other mode acts only on an event
 * with n equal to 0 and the permission_account id, and fills the contact fields from the device.
 */
package unnamed;

import java.util.regex.Pattern;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment;

public final class AccountParamsCallback implements EventListener {
    public final byte mode;
    public final AccountParamsFragment fragment;

    public AccountParamsCallback(final AccountParamsFragment fragment, final byte mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(final Object o, final int n, final int n2) {
        switch (this.mode) {
            default: {
                final Pattern emailPattern = AccountParamsFragment.EMAIL_PATTERN;
                if (n == 0 && n2 == R.id.permission_account) {
                    this.fragment.fillContactFieldsFromDevice();
                    break;
                }
                break;
            }
            case 0: {
                final Pattern emailPattern = AccountParamsFragment.EMAIL_PATTERN;
                final AccountParamsFragment fragment = this.fragment;
                // The record is stored in fragment.selectedServer first, so populateGroups gets
                // the same server that was just passed to bindServerInfo.
                final ServerRecord record = fragment.selectedServer = AccountRegistration.getInstance().selectedServer;
                fragment.bindServerInfo(fragment.getView(), record);
                fragment.populateGroups(fragment.selectedServer);
                break;
            }
        }
    }
}
