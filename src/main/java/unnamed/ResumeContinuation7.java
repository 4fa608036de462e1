/*
 * Continuation for owner.execute: on resume it stores the incoming value in returned, sets the top
 * bit of the int field result, then calls execute again passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation7 extends AbstractContinuation {
    public final Builder owner;
    public int result;
    public Object returned;

    public ResumeContinuation7(Builder owner,
           Continuation resume) {
        super(resume);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        returned = result;
        this.result |= Integer.MIN_VALUE;
        return owner.execute(false, this);
    }
}
