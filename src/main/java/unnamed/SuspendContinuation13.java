/*
 * Continuation for a suspending resume call on ConnectionHost. When resumed, it records the
 * result, sets the sign bit of stateBits and calls resume again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation13 extends ContinuationImpl {
    public final ConnectionHost owner;
    public ResultBox result;
    public Object value;
    public int stateBits;

    public SuspendContinuation13(ConnectionHost owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // OR-ing in Integer.MIN_VALUE makes stateBits negative while keeping its lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
