/*
 * Continuation for a suspending runStage call on SwitchingCoroutine. When resumed, it records the
 * result, sets the sign bit of stateBits and calls runStage again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation5 extends ContinuationImpl {
    public final SwitchingCoroutine owner;
    public Object value;
    public int stateBits;

    public ResumeContinuation5(SwitchingCoroutine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // OR-ing in Integer.MIN_VALUE makes stateBits negative while keeping its lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.runStage(null, this);
    }
}
