/*
 * Continuation frame for a suspended flow call: invokeSuspend stores the resumed value, sets the
 * top bit of stateBits, and calls SuspendIntrinsics.awaitFirst again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends AbstractContinuation
{
    public Object value;
    public int stateBits;
    public ValueHolder holder;
    public FlowEmitter collector;

    public EmitContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.value =  value;
        this.stateBits |= 0x80000000;
        return SuspendIntrinsics.awaitFirst(null, this);
    }
}
