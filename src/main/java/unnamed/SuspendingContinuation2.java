/*
 * Continuation frame that stores the resumed result and re-enters SwitchingCoroutine.runStage,
 * passing itself as the frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation2 extends AbstractContinuation {
    public Object result;
    public int label;
    public final SwitchingCoroutine coroutine;

    public SuspendingContinuation2(SwitchingCoroutine coroutine, Continuation completion) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags the frame as being resumed, following the usual
        // coroutine state-machine convention, before runStage reads it.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.runStage(null, this);
    }
}
