/*
 * Coroutine continuation frame for FlowCollectorUtils.emitWithLabel, holding the values that
 * survive a suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuspendContinuation extends AbstractContinuation {
    public Object receiver;
    public CoroutineContext parent;
    public Object savedArg;
    public Object resultValue;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Setting the sign bit of labelBits marks this call as a resumption before the frame
        // re-enters emitWithLabel.
        this.labelBits |= Integer.MIN_VALUE;
        return FlowCollectorUtils.emitWithLabel(null, null, null, null, this);
    }

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }
}
