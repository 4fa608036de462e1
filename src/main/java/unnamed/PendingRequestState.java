package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Holds a request's scheduler, scope and state flow together with its current and next results.
 * started and stopped both begin false.
 */
public final class PendingRequestState {
    public final TradeHelper scheduler;
    public final CoroutineScope scope;
    public final VersionState stateFlow;
    public Job currentResult;
    public Job nextResult;
    public boolean started;
    public boolean stopped;
    /**
     * Set while a level is dragged on the trade dialog's tick chart: the dialog's levels are then
     * coming from the finger, and no record is built from them until the drag ends.
     */
    public boolean active;
    /**
     * Set while the selected chart's order is taken over into the dialog (SymbolAction kind 26),
     * so what it sets is not sent back to the chart.
     */
    public boolean updating;

    public PendingRequestState(TradeHelper scheduler, CoroutineScope coroutineScopeImpl, VersionState stateFlowImpl) {
        this.scheduler = scheduler;
        this.scope = coroutineScopeImpl;
        this.stateFlow = stateFlowImpl;
    }

    /**
     * Whether the request is closed (stopped): nothing more is built for it.
     */
    public boolean getClosed() {
        return stopped;
    }

    /**
     * Whether the dialog's values are being changed from a chart (a drag on its tick chart, or
     * the selected chart's order being taken over), so they are not sent back to it.
     */
    public boolean getSending() {
        return active || updating;
    }

    /**
     * The dialog state the request is built from.
     */
    @SuppressWarnings("unchecked")
    public StateFlow<TradeDialogState> getState() {
        return (StateFlow) stateFlow;
    }
}
