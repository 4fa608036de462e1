package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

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

    public PendingRequestState(TradeHelper scheduler, CoroutineScope coroutineScopeImpl, VersionState stateFlowImpl) {
        this.scheduler = scheduler;
        this.scope = coroutineScopeImpl;
        this.stateFlow = stateFlowImpl;
    }
}
