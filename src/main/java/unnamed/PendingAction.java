/*
 * run first clears the fragment's pendingAction, but only if it still points at this run, so a
 * newer pending filter is left in place. It then starts the DispatchAsyncTask with the filter
 * text. A run that has been replaced still filters; it just leaves the newer action to clear
 * itself.
 */
package unnamed;

import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;

/**
 * A server filter run waiting to start: filters the fragment's spare adapter in the background,
 * then shows it (see {@link DispatchAsyncTask}, mode 1).
 */
public final class PendingAction implements Runnable {
    public final ServersListFragment fragment;
    public final String filter;

    public PendingAction(ServersListFragment fragment, String filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public final void run() {
        if (fragment.pendingAction == this) {
            fragment.pendingAction = null;
        }
        // The task reads its parameters as a String array.
        new DispatchAsyncTask(fragment, (byte) 1).execute(new String[] {filter});
    }
}
