/*
 * Continuation that saves the resumed result, flags label and re-enters owner.execute with itself,
 * so the state machine continues from its saved step.
 */
package unnamed;

public final class SuspendContinuation15 extends AbstractContinuation {
    public ValueHolder holder;
    public Object result;
    public int label;
    public final CoroutineStateMachine owner;

    public SuspendContinuation15(CoroutineStateMachine owner, CallerContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as resumed.
        this.label |= 0x80000000;
        // The state machine recognizes the flagged label on this continuation as a resume, not a
        // fresh call.
        return this.owner.execute(null, this);
    }
}
