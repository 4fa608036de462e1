package unnamed;

/**
 * Holds a request's scheduler, scope and state flow together with its current and next results.
 * started and stopped both begin false.
 */
public final class PendingRequestState {
    public final Scheduler scheduler;
    public final CoroutineScopeImpl scope;
    public final VersionState stateFlow;
    public PendingResult currentResult;
    public PendingResult nextResult;
    public boolean started;
    public boolean stopped;

    public PendingRequestState(Scheduler scheduler, CoroutineScopeImpl coroutineScopeImpl, VersionState stateFlowImpl) {
        this.scheduler = scheduler;
        this.scope = coroutineScopeImpl;
        this.stateFlow = stateFlowImpl;
    }
}
