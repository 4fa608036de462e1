package unnamed;

/**
 * Collecting goes straight to the wrapped flow; the pending result is not used by collect.
 */
public final class FlowDelegate implements FlowFunction, SuspendFunction, FlowOperator {
    public final FlowFunction delegate;
    private final Disposable2 job;

    public FlowDelegate(FlowFunction flow, PendingResult pendingResult) {
        this.delegate = flow;
        this.job = pendingResult;
    }

    @Override // unnamed.FlowFunction
    public final Object collect(ActionKey actionKey, Continuation continuation) {
        return this.delegate.collect(actionKey, continuation);
    }

    @Override // unnamed.FlowOperator
    public final SuspendFunction fuse(CoroutineContext2 context, int capacity, BackpressureStrategy onBufferOverflow) {
        // Fusing wraps this object, not the delegate.
        return ChannelFactory.fuse(this, context, capacity, onBufferOverflow);
    }
}
