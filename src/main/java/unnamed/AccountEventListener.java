/*
 * Only the fact of an event matters: the event's object and both numbers are ignored, and each
 * event becomes one task posted to the fragment's view.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;

/**
 * The terminal events the account details screen follows (kind 0: account and terminal updates,
 * 1: login changes, 2: connection status, 3: trade changes). Each kind is its own instance so
 * that onStop unsubscribes what onStart subscribed; every event has the screen's view model read
 * the account again. Events come from the terminal thread and are handled on the UI thread.
 */
public final class AccountEventListener implements EventListener {
    public final AccountDetailsFragment fragment;
    public final byte kind;

    public AccountEventListener(AccountDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object obj, int arg1, int arg2) {
        View view = fragment.getView();
        // Without a view the screen is not shown and nothing is refreshed.
        if (view != null) {
            view.post(() -> {
                // This is checked again inside the task because the fragment can be detached
                // between the post and the run; in that case the view model is left alone.
                if (fragment.isAdded()) {
                    fragment.getAccountViewModel().reset();
                }
            });
        }
    }
}
