/*
 * Continuation frame for a CoroutineStateMachine suspend call. On resume it stores the result,
 * sets the top bit of label and re-enters owner.invokeSuspend, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation11 extends AbstractContinuation {
    public final CoroutineStateMachine owner;
    public Object result;
    public int label;
    public Object savedArg;

    public SuspendContinuation11(final CoroutineStateMachine owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
