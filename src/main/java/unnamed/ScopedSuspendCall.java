/*
 * Continuation that stores the value it is resumed with, sets the sign bit of resultState while
 * keeping its other bits, and re-enters ControlHolder.resume with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScopedSuspendCall
extends ContinuationImpl {
    public go0 context;
    public final ControlHolder owner;
    public Object result;
    public int resultState;

    public ScopedSuspendCall(ControlHolder controlHolder, Continuation continuation) {
        super(continuation);
        this.owner = controlHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
