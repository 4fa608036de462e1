/*
 * The pager calls invoke with each new CombinedLoadStates; it returns Unit because Kotlin's
 * Function1 requires a value.
 */
package unnamed;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds back the messages list's saved scroll state until the first page is in: the first event
 * (the states current when the listener is added) is skipped, and the first later one whose
 * source refresh is done allows restoring, unless the policy was set by hand, and removes this
 * listener.
 */
public final class RestorationPolicyListener implements Function1<CombinedLoadStates, Unit> {
    public final ChatMessageAdapter adapter;
    public boolean ignoreNextEvent = true;

    public RestorationPolicyListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke(CombinedLoadStates loadStates) {
        // Only the very first call is skipped, whatever its states.
        if (this.ignoreNextEvent) {
            this.ignoreNextEvent = false;
        } else if (loadStates.getSource().getRefresh() instanceof LoadState.NotLoading) {
            ChatMessageAdapter adapter = this.adapter;
            // A policy already at ALLOW or PREVENT_WHEN_EMPTY, or one marked by
            // userSetRestorationPolicy, is left alone.
            if (adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.userSetRestorationPolicy) {
                adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
            }
            // Removal happens even when the policy is not changed, so the check runs at most once
            // per listener.
            adapter.pager.removeLoadStateListener(this);
        }
        return Unit.INSTANCE;
    }
}
