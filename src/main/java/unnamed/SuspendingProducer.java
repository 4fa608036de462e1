/*
 * A suspend function that wraps the downstream collector in a DispatchingFlow sized by bufferSize
 * and runs the delegate against that wrapper. The delegate's result is passed on only when it is
 * COROUTINE_SUSPENDED; any other result becomes Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingProducer implements SuspendFunction {
    public final SuspendingCollector delegate;
    public final int bufferSize;

    public SuspendingProducer(SuspendingCollector delegate, int bufferSize) {
        this.delegate = delegate;
        this.bufferSize = bufferSize;
    }

    @Override
    public final Object invoke(FlowCollector collector, Continuation continuation) {
        DispatchingFlow flow = new DispatchingFlow(collector, this.bufferSize, (byte) 1);
        Object produced = delegate.invoke(flow, continuation);
        return produced == CoroutineSingletons.COROUTINE_SUSPENDED ? produced : Unit.INSTANCE;
    }
}
