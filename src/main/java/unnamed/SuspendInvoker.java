/*
 * Continuation that, when resumed, stores the result, sets the sign bit of its state while keeping
 * the lower bits, and re-enters its owner's runStage with itself as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendInvoker extends AbstractContinuation {
    public Object result;
    public int state;
    public final SwitchingCoroutine owner;

    public SuspendInvoker(SwitchingCoroutine switchingCoroutine, Continuation continuation) {
        super(continuation);
        this.owner = switchingCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state = Integer.MIN_VALUE | this.state;
        return this.owner.runStage(null, this);
    }
}
