/*
 * A continuation that, on resume, stores the result, sets the sign bit of label, and re-enters the
 * owner's runStage with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationWrapper2 extends AbstractContinuation {
    public final ChannelOwner owner;
    public Object result;
    public int label;

    public ContinuationWrapper2(ChannelOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.runStage(null,this);
    }
}
