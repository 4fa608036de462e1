/*
 * Continuation frame for CollectingFlow.collect. On resume it stores the value, sets the sign bit
 * of labelState and calls collect again with a null first argument and itself. It returns
 * COROUTINE_SUSPENDED whatever collect returns, so the caller waits for a later resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContinuationCallback extends AbstractContinuation {

    public Object result;
    public int labelState;
    public final CollectingFlow channel;

    public ContinuationCallback(
            CollectingFlow channel,
            Continuation continuation) {
        super(continuation);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        this.channel.collect(
                null,
                this
        );

        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
