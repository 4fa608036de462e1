package unnamed;

import android.text.TextUtils;

public final class ConnectionViewModel extends CloseableStore {
    public final CameraSupportHelper repository;
    public final MutableStateValue stateHolder;
    public final FlowAdapter2 state;
    public final EventChannel2 events;
    public final FlowDelegate uiState;

    public ConnectionViewModel(CameraSupportHelper cameraSupportHelper) {
        this.repository = cameraSupportHelper;
        this.stateHolder = StateFlowFactory.of(new FeedbackState("", "", 1, "", "", false, false));
        this.state = new FlowAdapter2(this.stateHolder);
        this.events = ChannelFactory.create(7);
        this.uiState = FlowUtilsKt.toFlow(this.events);
    }

    public static boolean isComplete(FeedbackState feedbackState) {
        return (feedbackState.category == 1 || TextUtils.isEmpty(feedbackState.name) || TextUtils.isEmpty(feedbackState.email) || TextUtils.isEmpty(feedbackState.title) || TextUtils.isEmpty(feedbackState.description) || !feedbackState.agreementAccepted) ? false : true;
    }
}
