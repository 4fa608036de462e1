/*
 * Debounces the server filter through state the fragment owns: its handler and its pendingAction
 * slot. Every edit cancels the queued PendingAction and posts a fresh one carrying the current
 * text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;

/**
 * Watches the server filter field. Each change replaces the filter run still waiting, so a run
 * starts only once typing pauses.
 */
public final class TextChangeWatcher implements TextWatcher {
    /**
     * How long typing must pause before the list is filtered, in milliseconds.
     */
    public static final long FILTER_DELAY = 300;

    public final ServersListFragment fragment;
    public final byte kind;

    public TextChangeWatcher(ServersListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ServersListFragment fragment = this.fragment;
        // On the first edit nothing is queued yet, so there is nothing to cancel.
        if (fragment.pendingAction != null) {
            fragment.handler.removeCallbacks(fragment.pendingAction);
        }
        // toString copies the text, so later edits don't change what this run filters; typing "ab"
        // within 300 ms leaves only the run for "ab".
        fragment.pendingAction = new PendingAction(fragment, s.toString());
        fragment.handler.postDelayed(fragment.pendingAction, FILTER_DELAY);
    }
}
