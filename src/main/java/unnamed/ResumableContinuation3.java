/*
 * A continuation for one suspending call: on resume it stores the value and re-enters
 * CoroutineUtils.handleException with itself, returning that call's result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation3 extends AbstractContinuation {
    public Throwable failure;
    public Object result;
    public int state;

    public ResumableContinuation3(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting only the sign bit leaves the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return CoroutineUtils.handleException(
                null,
                null,
                null,
                this
        );
    }
}
