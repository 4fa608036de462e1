/*
 * Supplies TwoPaneFragment with a router container built on the channels navigation graph,
 * starting at the dialogs list, and with a fixed instance id.
 */
package net.syronix.metatrader5.ui.chat;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.ModuleResult;
import unnamed.RequestFactory;
import unnamed.TwoPaneFragment;

/**
 * The chat at a tablet's size: the phone's dialogs list, and beside it the pane where a
 * dialog's messages open (the list's screens navigate to R.id.content_right there).
 */
public final class TabletChannelsFragment extends TwoPaneFragment {

    @Override
    public final RequestFactory createRouterContainer() {
        // Uses the graph R.navigation.channels, starting at nav_chat_dialogs_mt5, with nav_stub as
        // the last argument.
        return new ModuleResult(R.navigation.channels, R.id.nav_chat_dialogs_mt5, (byte) 2, R.id.nav_stub);
    }

    @Override
    public final UUID getInstanceId() {
        // Parsed from a constant string, so every call and every instance returns an equal id.
        return UUID.fromString("47b657a4-aed3-4376-8d68-ad15b7569c5c");
    }
}
