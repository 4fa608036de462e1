/*
 * Keeps the saved locals and resume value of a suspended call, then re-enters the suspending
 * function with itself when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation4 extends AbstractContinuation {

    public ResumableContinuation4(Continuation continuation) {
        super(continuation);
    }

    public ValueHolder scope;
    public FlowEmitter flow;
    public Object result;
    public int suspendFlags;

    @Override
    public final Object invokeSuspend(Object value) {
        // The value is stored before re-entry so the resumed call can read it from this object.
        result = value;
        // The sign bit marks a call that resumes this continuation
        suspendFlags |= Integer.MIN_VALUE;
        return SuspendIntrinsics.resumeSuspend(null, this);
    }
}
