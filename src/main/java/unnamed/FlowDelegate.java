/*
 * Flow wrapper that forwards collection straight to another Flow, keeping an extra object
 * alongside it that collection never touches.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowDelegate implements Flow<Object> {
    public final Flow<Object> delegate;
    private final Object job;

    public FlowDelegate(Flow<Object> flow, Object pendingResult) {
        this.delegate = flow;
        this.job = pendingResult;
    }

    @Override
    public final Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        // The delegate's return value is passed back as is, so a suspended collection hands the
        // coroutine suspension marker back to the caller.
        return this.delegate.collect(collector, continuation);
    }
}
