package unnamed

import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One flow whose variant selects the operator; `source` is cast to the type that variant
 * needs, so a mismatched pair fails with a ClassCastException on first collect.
 */
class FlowOperator(
    @JvmField val source: Any?,
    @JvmField val variant: Byte,
) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) {
        when (variant.toInt()) {
            0 -> {
                // Delegating variants wrap the collector in a tagged ChannelOwner; any result they
                // complete with becomes Unit.
                (source as FlowOperator).collect(ChannelOwner(collector, 2))
            }
            1 -> {
                (source as UpstreamFlow).collect(ChannelOwner(collector, 4))
            }
            2 -> {
                (source as UpstreamFlow).collect(ChannelOwner(collector, 5))
            }
            4 -> {
                val elements = source as Array<*>
                val size = elements.size
                var index = 0
                // An empty array emits nothing and completes with Unit.
                while (index < size) {
                    val element = elements[index]
                    collector.emit(element)
                    index++
                }
            }
            5 -> {
                val holder = source as SharedHolder
                holder.flow.collect(ChannelOwner(collector, 8))
            }
            6 -> {
                // Variant 6 invokes the source block with a collector scoped to this collect; the
                // scope is released on completion or failure, never while suspended.
                val scoped = DelegatingCollector(collector, Objects.requireNonNull(currentCoroutineContext()))
                try {
                    (source as suspend (FlowCollector<Any>) -> Any?).invoke(scoped)
                } finally {
                    // Released before any failure is rethrown so it does not leave the scope open.
                    scoped.release()
                }
            }
            7 -> {
                val initState = InitState()
                val stream: EventSource = source as EventStream
                val handler = PaymentEventHandler2(initState, collector)
                stream.collect(handler)
                // The event stream is not expected to return.
                throw ResultChecks.nothingValue()
            }
            8 -> {
                val sources = source as Array<Flow<Any?>>
                val factory = ArrayFactory(sources, 3)
                val block = CombineBlock(3, null, 2)
                // Variant 8 combines all sources into the collector, run in a scope over the
                // caller's continuation.
                val combine = CombineCoroutine(sources, factory, block, collector, null)
                coroutineScope(combine as suspend CoroutineScope.() -> Any?)
            }
            else -> {
                // Any variant outside 0 to 8 treats `source` as a MappedFlow.
                (source as MappedFlow).collect(ChannelOwner(collector, 10))
            }
        }
    }
}
