/*
 * Two-pane mailbox host with a fixed UUID, whose router container is built from the mailbox
 * navigation graph starting at nav_mailbox with nav_stub.
 */
package net.syronix.metatrader5.ui.mail;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.ModuleResult;
import unnamed.RequestFactory;
import unnamed.TwoPaneFragment;

public final class TabletMailboxFragment extends TwoPaneFragment {

    @Override
    public final UUID getInstanceId() {
        // A constant, so every call and every recreation yields the same id.
        return UUID.fromString("eebbe1c8-f50c-4655-8747-e974da099e94"); //$NON-NLS-1$
    }

    @Override
    public final RequestFactory createRouterContainer() {
        return new ModuleResult(R.navigation.mailbox, R.id.nav_mailbox, (byte) 2, R.id.nav_stub);
    }
}
