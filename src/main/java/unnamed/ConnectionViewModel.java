/*
 * Keeps a feedback form's state in a state flow that starts as an empty form with category 1, and
 * exposes one-off events by reading a channel as a flow. isComplete decides whether the current
 * form may be submitted.
 */
package unnamed;

import android.text.TextUtils;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ConnectionViewModel extends CloseableStore {
    public final CameraSupportHelper repository;
    public final VersionState stateHolder;
    public final FlowAdapter2 state;
    public final Channel events;
    public final FlowDelegate uiState;

    public ConnectionViewModel(CameraSupportHelper cameraSupportHelper) {
        this.repository = cameraSupportHelper;
        this.stateHolder = StateFlowFactory.create(new FeedbackState("", "", 1, "", "", false, false));
        this.state = new FlowAdapter2(this.stateHolder);
        // Capacity 0 with SUSPEND makes a rendezvous channel: a sender waits until a collector
        // takes the event, so no event is buffered or dropped.
        this.events = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.uiState = new FlowDelegate(FlowKt.receiveAsFlow(this.events), null);
    }

    public static boolean isComplete(FeedbackState feedbackState) {
        // Category 1, the initial value, counts as not chosen. A form is complete only with
        // another category, non-empty name, email, title and description, and the agreement
        // accepted; TextUtils.isEmpty also treats null as empty.
        return (feedbackState.category == 1 || TextUtils.isEmpty(feedbackState.name) || TextUtils.isEmpty(feedbackState.email) || TextUtils.isEmpty(feedbackState.title) || TextUtils.isEmpty(feedbackState.description) || !feedbackState.agreementAccepted) ? false : true;
    }
}
