/*
 * Continuation used to resume SwitchingCoroutine.runStage after a suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation6 extends ContinuationImpl {
    public final SwitchingCoroutine owner;
    public int label;
    public Object result;

    public ResumeContinuation6(SwitchingCoroutine owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the sign bit and keeps the lower label bits; runStage then gets this continuation
        // back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runStage(null, this);
    }
}
