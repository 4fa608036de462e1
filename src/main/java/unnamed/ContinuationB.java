/*
 * Holds the suspended state of the state machine's collect call: the flow collector, the label and
 * the result. It re-enters collect when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ContinuationB extends AbstractContinuation {
    public final CoroutineStateMachine this$0;
    public FlowCollector L$0;
    public int label;
    public Object result;

    public ContinuationB(CoroutineStateMachine coroutineStateMachine, Continuation continuation) {
        super(continuation);
        this.this$0 = coroutineStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entry so collect can read it back from this object.
        this.result = obj;
        // The top bit of label is set before collect is called with a null collector and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
