package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class DelegatingFlow2(
    val upstream: FlowCollector<Any>,
    val transform: unnamed.ChartCollector,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        upstream.emit(value)
    }

    // Runs the action on a wrapped upstream collector, then does the same for a chained instance.
    suspend fun runAction() {
        val wrapped = unnamed.DelegatingCollector(upstream, coroutineContext)
        try {
            transform.invoke(wrapped)
        } finally {
            // Released even if the transform throws, so the wrapper never outlives this call.
            wrapped.release()
        }
        // Nested instances run their own action only after this one finishes.
        if (upstream is unnamed.DelegatingFlow2) {
            upstream.runAction()
        }
    }
}
