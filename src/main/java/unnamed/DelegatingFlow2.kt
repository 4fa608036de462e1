package unnamed

import kotlin.coroutines.coroutineContext

class DelegatingFlow2(
    val upstream: unnamed.sq1<Any?>,
    val transform: unnamed.ChartCollector,
) : unnamed.sq1<Any?> {
    override suspend fun h(value: Any?) {
        upstream.h(value)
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
