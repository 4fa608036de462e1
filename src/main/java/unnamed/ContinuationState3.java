/*
 * Continuation for LogoLoader.fetchLogo. Each resume stores the result, sets label's sign bit and
 * calls fetchLogo again with null, 0, false and this object, returning whatever fetchLogo returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState3 extends ContinuationImpl {
    public int savedValue;
    public Object result;
    public int label;
    public final LogoLoader owner;

    public ContinuationState3(LogoLoader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchLogo(null, 0, false, this);
    }
}
