/*
 * Holds the suspended state of StateMachineFactory.execute: on resumption it stores the delivered
 * value in the exception field, sets the top bit of channelState and re-enters execute with a null
 * first argument and this object.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateMachineContinuation2 extends ContinuationImpl {
    public int channelState;
    public Object exception;
    public FlowCollector collector;
    public int observerScope;
    public int result;
    public final StateMachineFactory factory;

    public StateMachineContinuation2(StateMachineFactory stateMachineFactory, Continuation continuation) {
        super(continuation);
        this.factory = stateMachineFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.exception = obj;
        // mark as resumed before re-entering the suspend function
        this.channelState |= Integer.MIN_VALUE;
        return this.factory.execute(null, this);
    }
}
