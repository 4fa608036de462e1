/*
 * Holds the state of eight chart toolbar buttons, each kept in a VersionState seeded with an icon
 * and a boolean flag and wrapped in a FlowAdapter2 for observers. It also owns a rendezvous event
 * channel that is exposed as a flow. Callers push new states: updateCursorButton swaps the cross
 * button's icon according to the chart's cursor mode. createButtonState builds a state whose flag
 * is set only when there are several charts and the terminal network reports status 4.
 * launchUpdates starts a coroutine in this view model's scope that runs ChartSettingsContinuation
 * in mode 2.
 */
package unnamed;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ChartToolbarViewModel extends CloseableStore {

    public final VersionState crossState;
    public final FlowAdapter2 crossButton;
    public final VersionState m5State;
    public final FlowAdapter2 m5Button;
    public final VersionState indicatorState;
    public final FlowAdapter2 indicator;
    public final VersionState objectsState;
    public final FlowAdapter2 objects;
    public final VersionState chartSettingsState;
    public final FlowAdapter2 chartSettings;
    public final VersionState newOrderState;
    public final FlowAdapter2 newOrder;
    public final VersionState quickTradeState;
    public final FlowAdapter2 quickTrade;
    public final VersionState newPendingOrderState;
    public final FlowAdapter2 newPendingOrder;

    public final Channel eventChannel;
    public final FlowDelegate eventFlow;

    /**
     * Creates a new ChartToolbarViewModel.
     */
    public ChartToolbarViewModel() {
        // Every button starts with its icon and the flag true; the flag changes only when a caller
        // pushes a new ButtonState.
        crossState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_cross, true));
        crossButton = new FlowAdapter2(crossState);

        m5State = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_m5, true));
        m5Button = new FlowAdapter2(m5State);

        indicatorState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_indicator, true));
        indicator = new FlowAdapter2(indicatorState);

        objectsState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_objects, true));
        objects = new FlowAdapter2(objectsState);

        chartSettingsState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_chart_settings, true));
        chartSettings = new FlowAdapter2(chartSettingsState);

        newOrderState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_new_order, true));
        newOrder = new FlowAdapter2(newOrderState);

        quickTradeState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_chart_quick_trade, true));
        quickTrade = new FlowAdapter2(quickTradeState);

        newPendingOrderState = StateFlowFactory.create(
                new ButtonState(R.drawable.ic_chart_new_pending_order, true));
        newPendingOrder = new FlowAdapter2(newPendingOrderState);

        // Capacity 0 with SUSPEND makes a rendezvous channel: a sender waits until the flow's
        // collector takes the event, so events are neither buffered nor dropped.
        eventChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // receiveAsFlow hands each event to only one collector, even when several collect the
        // flow.
        eventFlow = new FlowDelegate(FlowKt.receiveAsFlow(eventChannel), null);
    }

    public static ButtonState createButtonState(int chartCount, int imageResId) {
        // Needs at least two charts, so with one chart the flag is false whatever the network
        // state.
        boolean allowMultipleCharts = chartCount > 1;
        boolean terminalReady = false;
        final TerminalNative terminal = Terminal.getInstance();
        NetworkManager network;
        // A missing terminal or network manager leaves terminalReady false instead of throwing.
        if (terminal != null && (network = terminal.network) != null) {
            // Only connection status 4 counts as ready; every other status gives false.
            terminalReady = network.networkConnectionStatus() == 4;
        }
        boolean trackingSeparately = allowMultipleCharts && terminalReady;
        return new ButtonState(imageResId, trackingSeparately);
    }

    public final void updateCursorButton(int chartId, int chartCount) {
        // Cursor mode 1 shows the move icon; every other mode shows the cross. The flag is true
        // only for more than one chart.
        ButtonState state = new ButtonState(
                Chart.getCursorMode(chartId) == 1
                        ? R.drawable.ic_move : R.drawable.ic_cross,
                chartCount > 1);
        // Only the cross button's state is replaced; the other seven keep their values.
        crossState.updateState(null, state);
    }

    public final void launchUpdates() {
        // The coroutine is started in the scope returned for this view model, with
        // ChartSettingsContinuation in mode 2 as its body.
        CoroutineBuilders.createCoroutineDefault(
                ViewModelScopes.getViewModelScope(this), null, null,
                new ChartSettingsContinuation(this, null, (byte) 2),
                3
        );
    }
}
