/*
 * Exposes an EventChannel as a flow. When capacity is still -3 it emits straight from the channel;
 * any other capacity hands collection to ChannelFlow. When consume is true, the first collect or h
 * call claims the consumed$volatile flag atomically, so each instance drains its channel once. A
 * second attempt reports a state error through Checks.checkState and returns null. create and g
 * build new instances on the same channel and consume setting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ChannelConsumerFlow extends ChannelFlow {
    /**
     * Atomic view of consumed$volatile. getAndSet(this, 1) returns the old value, so only the
     * first caller sees 0 and every later caller sees 1.
     */
    public static final AtomicIntegerFieldUpdater CONSUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ChannelConsumerFlow.class, "consumed$volatile");
    public final EventChannel channel;
    public final boolean consume;
    private volatile int consumed$volatile;

    /**
     * Empty context, capacity -3 and SUSPEND, which sends collect down the direct-emission branch.
     */
    public ChannelConsumerFlow(EventChannel eventChannel, boolean consume) {
        this(eventChannel, consume, EmptyCoroutineContext.INSTANCE, -3, BackpressureStrategy.SUSPEND);
    }

    public ChannelConsumerFlow(EventChannel eventChannel, boolean consume, CoroutineContext coroutineContext, int i, BackpressureStrategy backpressureStrategy) {
        super(coroutineContext, i, backpressureStrategy);
        this.channel = eventChannel;
        this.consume = consume;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int i = this.capacity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (i == -3) {
            boolean z = this.consume;
            // The flag is only consulted when consume is true. With consume false the channel may
            // be collected any number of times.
            if (z && CONSUMED_UPDATER.getAndSet(this, 1) == 1) {
                Checks.checkState("ReceiveChannel.consumeAsFlow can be collected just once");
                return null;
            }
            Object emitAll = ChannelUtils.emitAll(flowCollector, this.channel, z, continuation);
            // The suspension marker is passed up unchanged so the caller suspends. Any other
            // result means emission finished and falls through to Unit.
            if (emitAll == coroutineSingletons) {
                return emitAll;
            }
        } else {
            Object collect = super.collect(flowCollector, continuation);
            if (collect == coroutineSingletons) {
                return collect;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String d() {
        return "channel=" + this.channel;
    }

    @Override
    public final Object e(CancellableJob2 cancellableJob2, Continuation continuation) {
        Object emitAll = ChannelUtils.emitAll(new ScopeFlowCollector(cancellableJob2), this.channel, this.consume, continuation);
        if (emitAll == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return emitAll;
        }
        return Unit.INSTANCE;
    }

    /**
     * The copy keeps channel and consume but has its own consumed flag, starting at 0.
     */
    @Override
    public final ChannelFlow create(CoroutineContext coroutineContext2, int i, BackpressureStrategy backpressureStrategy) {
        return new ChannelConsumerFlow(this.channel, this.consume, coroutineContext2, i, backpressureStrategy);
    }

    @Override
    public final SuspendFunction g() {
        return new ChannelConsumerFlow(this.channel, this.consume);
    }

    @Override
    public final CancellableJob h(CoroutineScope coroutineScope) {
        if (this.consume && CONSUMED_UPDATER.getAndSet(this, 1) == 1) {
            Checks.checkState("ReceiveChannel.consumeAsFlow can be collected just once");
            return null;
        } else if (this.capacity == -3) {
            return this.channel;
        } else {
            return super.h(coroutineScope);
        }
    }
}
