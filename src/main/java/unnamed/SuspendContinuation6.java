/*
 * Keeps the state that RetryingFlow's suspending invoke needs across suspensions: result, label,
 * collector, error and timestamp. On resume, invokeSuspend stores the result, sets the sign bit of
 * label and calls machine.invoke again with this continuation and a null first argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendContinuation6 extends AbstractContinuation {
    public Object result;
    public int label;
    public FlowCollector owner;
    public Throwable error;
    public long timestamp;
    public final RetryingFlow machine;

    public SuspendContinuation6(RetryingFlow machine, Continuation continuation) {
        super(continuation);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.machine.invoke(null, this);
    }
}
