/*
 * Collects an EventChannel2 into the given FlowCollector through a ThrottledCollector, which gets
 * a fresh IntRef per call and the unconfined flag as 1 or 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingCollector implements SuspendFunction {
    public final EventChannel2 flow;
    public final boolean unconfined;

    public SuspendingCollector(EventChannel2 eventChannel2, int n) {
        this.flow = eventChannel2;
        this.unconfined = n != 0;
    }

    @Override
    public final Object invoke(FlowCollector collector, Continuation continuation) {
        IntRef lastValue = new IntRef();
        ThrottledCollector throttled = new ThrottledCollector(lastValue, this.unconfined ? 1 : 0, collector);
        Object collected = this.flow.collect(throttled, continuation);
        // The suspension marker is passed up unchanged so the caller suspends; any finished result
        // is replaced by Unit.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
