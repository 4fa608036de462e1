package unnamed;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;

/**
 * Eight selections, each a state flow paired with a FlowAdapter2. The int-valued ones start at 0,
 * and the rest start at null.
 */
public final class ServerViewModel extends AgreementViewModel {
    public final StateFlowImpl typeState;
    public final FlowAdapter2 typeFlow2;
    public final StateFlowImpl nameState;
    public final FlowAdapter2 nameFlow2;
    public final StateFlowImpl periodState;
    public final FlowAdapter2 periodFlow2;
    public final StateFlowImpl groupState;
    public final FlowAdapter2 groupFlow2;
    public final StateFlowImpl levelState;
    public final FlowAdapter2 levelFlow2;
    public final StateFlowImpl modeState;
    public final FlowAdapter2 modeFlow2;
    public final StateFlowImpl limitState;
    public final FlowAdapter2 limitFlow2;
    public final StateFlowImpl extraState;
    public final FlowAdapter2 extraFlow2;
    public final EventChannel2 sharingPolicy;
    public final FlowDelegate uiState;
    public ServerRecord selectedServer;
    public final StateFlowImpl errorState2;
    public final FlowAdapter2 errorFlow2;

    public ServerViewModel() {
        Integer num = 0;
        StateFlowImpl MutableStateFlow = StateFlowFactory.create(num);
        this.typeState = MutableStateFlow;
        this.typeFlow2 = new FlowAdapter2(MutableStateFlow);
        StateFlowImpl MutableStateFlow2 = StateFlowFactory.create(null);
        this.nameState = MutableStateFlow2;
        this.nameFlow2 = new FlowAdapter2(MutableStateFlow2);
        StateFlowImpl MutableStateFlow3 = StateFlowFactory.create(num);
        this.periodState = MutableStateFlow3;
        this.periodFlow2 = new FlowAdapter2(MutableStateFlow3);
        StateFlowImpl MutableStateFlow4 = StateFlowFactory.create(null);
        this.groupState = MutableStateFlow4;
        this.groupFlow2 = new FlowAdapter2(MutableStateFlow4);
        StateFlowImpl MutableStateFlow5 = StateFlowFactory.create(num);
        this.levelState = MutableStateFlow5;
        this.levelFlow2 = new FlowAdapter2(MutableStateFlow5);
        StateFlowImpl MutableStateFlow6 = StateFlowFactory.create(null);
        this.modeState = MutableStateFlow6;
        this.modeFlow2 = new FlowAdapter2(MutableStateFlow6);
        StateFlowImpl MutableStateFlow7 = StateFlowFactory.create(num);
        this.limitState = MutableStateFlow7;
        this.limitFlow2 = new FlowAdapter2(MutableStateFlow7);
        StateFlowImpl MutableStateFlow8 = StateFlowFactory.create(null);
        this.extraState = MutableStateFlow8;
        this.extraFlow2 = new FlowAdapter2(MutableStateFlow8);
        this.sharingPolicy = ChannelFactory.create(7);
        this.uiState = FlowUtilsKt.toFlow(this.sharingPolicy);
        StateFlowImpl MutableStateFlow9 = StateFlowFactory.create(null);
        this.errorState2 = MutableStateFlow9;
        this.errorFlow2 = new FlowAdapter2(MutableStateFlow9);
    }

    // Stores a new selection and re-validates it, unless it is unchanged.
    public static void updateSelection(int i, StateFlowImpl stateFlow, StateFlowImpl errorFlow) {
        // Only int-valued flows may be passed. A null-initialised flow fails on this cast or
        // unboxing. An unchanged value also leaves the error flow untouched.
        if (((Number) stateFlow.getValue()).intValue() == i) {
            return;
        }
        stateFlow.updateState(null, i);
        validateValue(errorFlow, i);
    }

    /**
     * Any value of 0 or less counts as unselected and sets the error. A positive value clears it.
     * Returns true when the value is valid.
     */
    public static boolean validateValue(StateFlowImpl stateFlow, int i) {
        ErrorMessage2 errorMessage2 = i <= 0 ? new ErrorMessage2(R.string.error_need_to_select_value) : null;
        stateFlow.setValue(errorMessage2);
        return errorMessage2 == null;
    }
}
