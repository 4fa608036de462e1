/*
 * Continuation state for FlowScope.load that keeps the saved list, scope and name across a
 * suspension. On resume it stores the result, sets the sign bit of label and calls load again with
 * itself.
 */
package unnamed;

import java.util.List;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendingStateMachine extends AbstractContinuation {
    public final FlowScope owner;
    public List savedList;
    public CoroutineScope savedScope;
    public Object result;
    public String savedName;
    public int label;

    public SuspendingStateMachine(FlowScope operation, AbstractContinuation continuation) {
        super(continuation);
        this.owner = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, null, null, this);
    }
}
