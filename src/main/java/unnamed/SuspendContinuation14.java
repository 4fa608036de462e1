/*
 * Continuation for AuthManager.collectFlow. Resuming stores the result, sets label's sign bit and
 * calls collectFlow with this object. It then always returns COROUTINE_SUSPENDED and ignores
 * collectFlow's return value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendContinuation14 extends ContinuationImpl {
    public int savedValue;
    public Object result;
    public int label;
    public final AuthManager owner;

    public SuspendContinuation14(AuthManager receiver, Continuation completion) {
        super(completion);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        this.owner.collectFlow(this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
