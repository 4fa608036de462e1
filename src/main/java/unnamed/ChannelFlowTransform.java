/*
 * A channel flow whose items come from an upstream suspend function. When capacity is -3 and the
 * merged context allows it, collect runs upstream directly in the collector's coroutine; otherwise
 * it falls back to ChannelFlow's channel-based collection. emit feeds a channel through the same
 * collectInternal path. Every method turns a result that is not suspended into Unit.INSTANCE, so
 * callers see only COROUTINE_SUSPENDED or Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class ChannelFlowTransform extends ChannelFlow {

    public final SuspendFunction upstream;
    public ChannelFlowTransform(int capacity, BackpressureStrategy backpressurestrategy, CoroutineContext context, SuspendFunction upstream) {
        super(context, capacity, backpressurestrategy);
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        int capacity = this.capacity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if(capacity == -3) {
            CoroutineContext collectContext = continuation.getContext();
            // The fold over this flow's context yields a flag that chooses between
            // ContextMerging.merge and a plain plus of the two contexts.
            final boolean foldResult = (Boolean) this.context.fold(Boolean.FALSE, new ThreadKey((byte) 2));
            CoroutineContext decoded = foldResult ? ContextMerging.merge(collectContext, this.context, false) : collectContext.plus(this.context);
            // Identical contexts need no switch, so upstream runs straight in the caller.
            if (Preconditions4.areEqual(decoded, collectContext)) {
                Object collectedCoroutine = this.collectInternal(collector, continuation);
                return collectedCoroutine == suspended ? collectedCoroutine : Unit.INSTANCE;
            }
            TabletNavMapper kind2 = TabletNavMapper.KIND_2;
            // When the contexts differ only in the KIND_2 element, upstream runs undispatched in
            // the merged context instead of through a channel.
            if (Preconditions4.areEqual(decoded.minusKey(kind2), collectContext.minusKey(kind2))) {
                CoroutineContext context = continuation.getContext();
                // A collector that is already a FlowCollector or UnitTransform is used as is; any
                // other collector is wrapped with the caller's context.
                if(!(collector instanceof FlowCollector) && !(collector instanceof UnitTransform)) {
                    collector = new CoroutineStateMachine(collector, context);
                }

                ContinuationTask task = new ContinuationTask(this,null, (byte)20);
                Object suspended2 = FlowCollectorUtils.runUndispatched(decoded, collector, ContextUtils.threadState(decoded), task, continuation);
                return suspended2 == suspended ? suspended2 : Unit.INSTANCE;
            }
        }
        // Reached when capacity is not -3, or when the contexts differ in more than KIND_2.
        Object collectedCoroutine = super.collect(collector, continuation);
        return collectedCoroutine == suspended ? collectedCoroutine : Unit.INSTANCE;
    }

    @Override
    public final Object emit(CancellableJob2 channel, Continuation continuation) {
        Object collectInternal = collectInternal(new FlowCollector(channel), continuation);
        return collectInternal == CoroutineSingletons.COROUTINE_SUSPENDED ? collectInternal : Unit.INSTANCE;
    }

    /**
     * Not final, so a subclass may replace how upstream is driven; this version simply invokes
     * upstream with the collector.
     */
    public Object collectInternal(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        Object invoke = upstream.invoke(collector, continuation);
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return upstream + " -> " + super.toString();
    }
}
