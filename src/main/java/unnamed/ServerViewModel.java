/*
 * Form state for choosing a server: the eight selections, an error state starting at null, the
 * chosen server record and a stream of one-off events. The static helpers compare and write an int
 * selection, then set or clear its matching error.
 */
package unnamed;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Eight selections, each a state flow paired with a VersionFlow. The int-valued ones start at 0,
 * and the rest start at null.
 */
public final class ServerViewModel extends AgreementViewModel {
    public final VersionState typeState;
    public final VersionFlow typeFlow2;
    public final VersionState nameState;
    public final VersionFlow nameFlow2;
    public final VersionState periodState;
    public final VersionFlow periodFlow2;
    public final VersionState groupState;
    public final VersionFlow groupFlow2;
    public final VersionState levelState;
    public final VersionFlow levelFlow2;
    public final VersionState modeState;
    public final VersionFlow modeFlow2;
    public final VersionState limitState;
    public final VersionFlow limitFlow2;
    public final VersionState extraState;
    public final VersionFlow extraFlow2;
    public final Channel sharingPolicy;
    public final FlowDelegate uiState;
    public ServerRecord selectedServer;
    public final VersionState errorState2;
    public final VersionFlow errorFlow2;

    public ServerViewModel() {
        // One boxed zero seeds all four int-valued selections; Integer is immutable, so sharing it
        // links no state between them.
        Integer num = 0;
        VersionState MutableStateFlow = StateFlowFactory.create(num);
        this.typeState = MutableStateFlow;
        this.typeFlow2 = new VersionFlow(MutableStateFlow);
        VersionState MutableStateFlow2 = StateFlowFactory.create(null);
        this.nameState = MutableStateFlow2;
        this.nameFlow2 = new VersionFlow(MutableStateFlow2);
        VersionState MutableStateFlow3 = StateFlowFactory.create(num);
        this.periodState = MutableStateFlow3;
        this.periodFlow2 = new VersionFlow(MutableStateFlow3);
        VersionState MutableStateFlow4 = StateFlowFactory.create(null);
        this.groupState = MutableStateFlow4;
        this.groupFlow2 = new VersionFlow(MutableStateFlow4);
        VersionState MutableStateFlow5 = StateFlowFactory.create(num);
        this.levelState = MutableStateFlow5;
        this.levelFlow2 = new VersionFlow(MutableStateFlow5);
        VersionState MutableStateFlow6 = StateFlowFactory.create(null);
        this.modeState = MutableStateFlow6;
        this.modeFlow2 = new VersionFlow(MutableStateFlow6);
        VersionState MutableStateFlow7 = StateFlowFactory.create(num);
        this.limitState = MutableStateFlow7;
        this.limitFlow2 = new VersionFlow(MutableStateFlow7);
        VersionState MutableStateFlow8 = StateFlowFactory.create(null);
        this.extraState = MutableStateFlow8;
        this.extraFlow2 = new VersionFlow(MutableStateFlow8);
        // Capacity 0 with SUSPEND makes a rendezvous channel, so a send suspends until a collector
        // takes the event; receiveAsFlow hands each event to only one collector.
        this.sharingPolicy = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.uiState = new FlowDelegate(FlowKt.receiveAsFlow(this.sharingPolicy), null);
        VersionState MutableStateFlow9 = StateFlowFactory.create(null);
        this.errorState2 = MutableStateFlow9;
        this.errorFlow2 = new VersionFlow(MutableStateFlow9);
    }

    // Stores a new selection and re-validates it, unless it is unchanged.
    public static void updateSelection(int i, VersionState stateFlow, VersionState errorFlow) {
        // The state must hold a Number; choosing the value it already holds returns before
        // validation, so the error state is left as it was.
        if (((Number) stateFlow.getValue()).intValue() == i) {
            return;
        }
        stateFlow.updateState(null, i);
        // Validation follows every real change, so moving from a valid value to 0 or below sets
        // the error again.
        validateValue(errorFlow, i);
    }

    public static boolean validateValue(VersionState stateFlow, int i) {
        // Values of 0 or below set the error_need_to_select_value message and return false;
        // positive values clear the error to null and return true. Example: 0 sets the error, 3
        // clears it.
        ErrorMessage2 errorMessage2 = i <= 0 ? new ErrorMessage2(R.string.error_need_to_select_value) : null;
        stateFlow.setValue(errorMessage2);
        return errorMessage2 == null;
    }
}
