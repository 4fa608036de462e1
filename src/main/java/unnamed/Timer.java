/*
 * A view model whose state holds one ListState, replaced as a whole whenever loading changes.
 * reload and refresh(true) each start a ReportsLoadTask in viewModelScope, with kind 0 for a plain
 * load and kind 1 when waiting, so both stop when the view model is cleared. The two listeners
 * ignore their arguments and just call reload.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.ui.EventListener;

/**
 * View model of the passkeys screen: the account's passkeys (state holds a ListState), loaded
 * again whenever the terminal reports that the list changed or a passkey was removed.
 */
public final class Timer extends CloseableStore {
    /** How long, in milliseconds, the screen shows it is waiting before it gives up waiting. */
    public static final long interval = 10_000L;

    public final VersionState state = new VersionState(new ListState(null, true));
    public final EventListener deviceListener = (what, arg, data) -> reload();
    public final EventListener removeListener = (what, arg, data) -> reload();

    /**
     * Shows the list as waiting for the terminal (true) or not; a wait ends by itself after
     * interval.
     */
    public final void refresh(boolean waiting) {
        // The flag changes first, even when no task is started, so refresh(false) only clears the
        // waiting state.
        setLoading(waiting);
        if (waiting) {
            CoroutineBuilders.launch(scope(), null, null, new ReportsLoadTask(this, null, (byte) 1), 3);
        }
    }

    /** Loads the passkeys again. */
    public final void reload() {
        CoroutineBuilders.launch(scope(), null, null, new ReportsLoadTask(this, null, (byte) 0), 3);
    }

    public final void setLoading(boolean loading) {
        // Builds a copy of the current ListState with loading applied and publishes the copy
        // through state.
        state.setStateValue(ListState.copy((ListState) state.getValue(), null, loading, 1));
    }

    private CoroutineScope scope() {
        return ViewModelKt.getViewModelScope(this);
    }
}
