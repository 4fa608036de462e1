/*
 * Holds the state of a suspend function paused in Checks4.process: the last result and a label. On
 * resume it stores the result, flags the label and calls the function again.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendFunctionContinuation extends AbstractContinuation {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit lets the resumed function tell a resume apart from a fresh call,
        // while the low bits keep the state index.
        this.label |= Integer.MIN_VALUE;
        Checks4.process(this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public SuspendFunctionContinuation(Continuation completion) {
        super(completion);
    }
}
