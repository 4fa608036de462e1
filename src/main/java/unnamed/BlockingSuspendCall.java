/*
 * Continuation that stores the value it is resumed with and re-enters SuspendRunner.run, passing
 * itself so run can read result and resultState.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlockingSuspendCall
extends ContinuationImpl {
    public BiometricController context;
    public final SuspendRunner owner;
    public Object result;
    public int resultState;

    public BlockingSuspendCall(SuspendRunner suspendRunner, Continuation continuation) {
        super(continuation);
        this.owner = suspendRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set here; the lower bits of resultState keep their current value
        // when run is re-entered.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.run(0L, this);
    }
}
