/*
 * Handles one answer to event 48 and then stops listening. It unsubscribes, releases the view
 * model's hold on it, then publishes the demo flag followed by the server.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

/**
 * Waits for the account groups of the offered server (event 48, asked for by
 * accountsLoadGroups): then the open-account dialog offers that server, as a demo account when
 * the stored account type is the default one or the server has no real groups.
 */
public final class ServerSubscriber implements EventListener {
    public final NewsViewModel viewModel;
    public final ServerRecord server;
    public final boolean defaultAccountType;

    public ServerSubscriber(NewsViewModel viewModel, ServerRecord server, boolean defaultAccountType) {
        this.viewModel = viewModel;
        this.server = server;
        this.defaultAccountType = defaultAccountType;
    }

    @Override
    public final void onEvent(Object obj, int arg1, int arg2) {
        // one answer is enough
        Publisher.unsubscribe(48, this);
        // Cleared only if the view model still points at this subscriber, so a newer one
        // registered since is kept.
        if (viewModel.owner == this)
            viewModel.owner = null;
        // a nonzero first value means the server has real groups
        viewModel.accountTypeRaw.setStateValue(defaultAccountType || arg1 == 0);
        viewModel.accountTypeState.setStateValue(server);
    }
}
