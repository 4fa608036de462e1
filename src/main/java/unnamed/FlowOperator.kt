package unnamed

import java.util.Objects
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One DataSource whose variant selects the operator; `source` is cast to the type that variant
 * needs, so a mismatched pair fails with a ClassCastException on first collect.
 */
class FlowOperator(
    @JvmField val source: Any?,
    @JvmField val variant: Byte,
) : DataSource {
    override fun collect(
        collector: ValueCollector,
        continuation: Continuation,
    ): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                // Delegating variants wrap the collector in a tagged ChannelOwner and map any
                // non-suspended result to Unit.
                val result = (source as FlowOperator).collect(ChannelOwner(collector, 2), continuation)
                return if (result === suspended) result else unit
            }
            1 -> {
                val result = (source as UpstreamFlow).collect(ChannelOwner(collector, 4), continuation)
                return if (result === suspended) result else unit
            }
            2 -> {
                val result = (source as UpstreamFlow).collect(ChannelOwner(collector, 5), continuation)
                return if (result === suspended) result else unit
            }
            3 -> {
                val collector2 = source as DebounceCollector
                // Runs the debounce logic in a scope built on the caller's continuation and
                // context.
                val block = ConstraintTrackingCoroutine(collector2, collector, null, 16)
                val scope = CollectScope(continuation, continuation.context)
                val result = DeviceChecks.runBlockingCompat(scope, true, scope, block)
                return if (result === suspended) result else unit
            }
            4 -> {
                val elements = source as Array<*>
                // Reuse the continuation when it carries the resume flag
                val state = if (continuation is ArrayEmitState && (continuation.label and Int.MIN_VALUE) != 0) {
                    // Clearing the flag restores the real label; for example, Int.MIN_VALUE + 1
                    // becomes 1.
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    ArrayEmitState(this, continuation)
                }
                val resumed = state.result
                val size: Int
                val target: ValueCollector
                var index: Int
                // Label 0 is the first entry, 1 a resume after an emit; any other label is
                // illegal.
                if (state.label != 0) {
                    if (state.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Size and collector come from the saved state, so a resume continues the same
                    // pass.
                    size = state.size
                    target = state.collector
                    ResultChecks.throwOnFailure(resumed)
                    // Continue after the element that was emitted before suspending
                    index = state.index + 1
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    size = elements.size
                    target = collector
                    index = 0
                }
                // An empty array emits nothing and completes with Unit.
                while (index < size) {
                    val element = elements[index]
                    // Saved before each emit so a suspension inside emit resumes at the next
                    // index; suspending on index 2 of 5 resumes at 3.
                    state.collector = target
                    state.index = index
                    state.size = size
                    state.label = 1
                    if (target.emit(element, state) === suspended) {
                        return suspended
                    }
                    index++
                }
                return unit
            }
            5 -> {
                val holder = source as SharedHolder
                val result = holder.flow.collect(ChannelOwner(collector, 8), continuation)
                return if (result === suspended) result else unit
            }
            6 -> {
                // Variant 6 invokes the source block with a CoroutineScope around the collector;
                // the scope is released on completion or failure, never while suspended.
                val state = if (continuation is ScopedCollectState && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    ScopedCollectState(this, continuation)
                }
                val resumed = state.result
                if (state.label != 0) {
                    if (state.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val scoped = state.scopedCollector
                    try {
                        ResultChecks.throwOnFailure(resumed)
                    } catch (e: Throwable) {
                        // Released before rethrowing so a failed resume does not leave the scope
                        // open.
                        scoped.release()
                        throw e
                    }
                    scoped.release()
                    return unit
                }
                ResultChecks.throwOnFailure(resumed)
                val scoped = CoroutineScope(collector, Objects.requireNonNull(state.callerContext))
                val outcome: Any?
                try {
                    state.scopedCollector = scoped
                    state.label = 1
                    val called = (source as BinaryAction).invoke(scoped, state)
                    outcome = if (called !== suspended) unit else called
                } catch (e: Throwable) {
                    scoped.release()
                    throw e
                }
                // While suspended the scope stays open; the label 1 resume path releases it.
                if (outcome === suspended) {
                    return suspended
                }
                scoped.release()
                return unit
            }
            7 -> {
                val state = if (continuation is EventCollectState && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    EventCollectState(this, continuation)
                }
                val resumed = state.result
                if (state.label != 0) {
                    // Label 1 means the event stream returned, which it is not expected to do.
                    if (state.label == 1) {
                        throw ResultChecks.unexpectedResume(resumed)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(resumed)
                val initState = InitState()
                val stream: EventSource = source as EventStream
                val handler = PaymentEventHandler2(initState, collector)
                state.label = 1
                // Its result is ignored; this variant always reports suspension.
                stream.collect(handler, state)
                return suspended
            }
            8 -> {
                val sources = source as Array<DataSource>
                val factory = ArrayFactory(sources, 3)
                val block = CombineBlock(3, null, 2)
                // Variant 8 combines all sources into the collector, run in a scope over the
                // caller's continuation.
                val combine = CombineCoroutine(sources, factory, block, collector, null)
                val scope = CollectScope(continuation, continuation.context)
                var result = DeviceChecks.runBlockingCompat(scope, true, scope, combine)
                if (result !== suspended) {
                    result = unit
                }
                return if (result === suspended) result else unit
            }
            else -> {
                // Any variant outside 0 to 8 treats `source` as a MappedFlow.
                val result = (source as MappedFlow).collect(ChannelOwner(collector, 10), continuation)
                return if (result === suspended) result else unit
            }
        }
    }
}
