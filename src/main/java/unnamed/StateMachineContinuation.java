/*
 * Continuation for CombinedFlow.emit: invokeSuspend stores the resumed value and calls emit again
 * with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateMachineContinuation extends AbstractContinuation {
    public Object resumeResult;
    public int label;
    public Object capturedValue;
    public final CombinedFlow flow;

    public StateMachineContinuation(CombinedFlow combinedFlow, Continuation continuation) {
        super(continuation);
        this.flow = combinedFlow;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object obj) {
        this.resumeResult = obj;
        // Sets bit 31 so emit sees a resumed call and continues at label rather than starting
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
