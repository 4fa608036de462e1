/*
 * Channel flow that keeps a CancelCallback scope alongside the buffer and context settings held by
 * ChannelFlowTransform. create rebuilds it with the same scope and collector whenever new context,
 * capacity or overflow settings are asked for. Collection runs a CoroutineBlock, tagged 11,
 * through ScopeUtilsKt.executeInScope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowTransform2 extends ChannelFlowTransform {

    public final CancelCallback scope;

    public ChannelFlowTransform2(
            CancelCallback coroutineScope,
            SuspendFunction supplier,
            CoroutineContext coroutineContext2,
            int bufferCapacity,
            BackpressureStrategy onBufferOverflow) {
        super(bufferCapacity, onBufferOverflow, coroutineContext2, supplier);
        this.scope = coroutineScope;
    }

    @Override
    public final ChannelFlow create(CoroutineContext coroutineContext2, int bufferCapacity, BackpressureStrategy onBufferOverflow) {
        return new ChannelFlowTransform2(this.scope, this.collector, coroutineContext2, bufferCapacity, onBufferOverflow);
    }

    @Override
    public final Object collectInternal(FlowCollector actionKey, Continuation continuation) {
        Object executeInScope = ScopeUtilsKt.executeInScope(
                new CoroutineBlock(this, actionKey, null, (byte) 11), continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends too. Any other result means
        // collection finished and is reported as Unit.
        return executeInScope == CoroutineSingletons.COROUTINE_SUSPENDED ? executeInScope : Unit.INSTANCE;
    }
}
