/*
 * Continuation frame for CoroutineOwner.await: invokeSuspend records the resumed result, sets the
 * top bit of stateBits, and calls owner.await again with this same frame.
 */
package unnamed;

public final class ResumeContinuation2 extends AbstractContinuation
{
    public Object result;
    public int stateBits;
    public DataMutex flow;
    public final CoroutineOwner owner;

    public ResumeContinuation2(final CoroutineOwner owner, final AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.stateBits |= 0x80000000;
        return this.owner.await(this);
    }
}
