/*
 * Continuation that stores the value it is resumed with, sets the top bit of flags, and hands
 * itself back to owner.resume so that owner continues the work.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DelegatingContinuation2 extends AbstractContinuation {
    public Object result;
    public int flags;
    public final ContinuationOwner owner;

    public DelegatingContinuation2(ContinuationOwner continuationOwner, Continuation continuation) {
        super(continuation);
        this.owner = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
