/*
 * Resumes a suspended owner.execute call: it stores the resumption value in result, sets the sign
 * bit of label while keeping its other bits, and re-enters execute with a null first argument and
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowContinuation extends AbstractContinuation {
    public final SuspendDelegate owner;
    public Object result;
    public int label;

    public FlowContinuation(final SuspendDelegate owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
