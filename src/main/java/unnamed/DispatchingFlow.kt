package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

// Behaviour depends on `kind`: 0 sends each value with its index to a channel and yields,
// any other kind wraps each value with its index for a downstream collector.
class DispatchingFlow(
    val source: Any,
    val capacity: Int,
    val kind: Byte
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // For any non-zero kind each value must be a FlowItem, or the cast throws.
        when (kind.toInt()) {
            0 -> {
                (source as Channel<Any?>).send(IndexedUpdate(capacity, value))
                // Lets other coroutines run after each send, even when it does not suspend.
                yield()
            }
            else -> (source as FlowCollector<Any?>)
                .emit(ItemEmitFrame(capacity, value as FlowItem))
        }
    }
}
