/*
 * A flow transform emits through this collector into downstream, and its owner calls release once
 * the transform returns. From then on, emit fails its check and throws IllegalStateException.
 * released is volatile, so a release on one thread is seen by an emit on another.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the values of a transform on to the downstream collector while the transform runs; once
 * released it refuses further values, so a transform can't emit after it returned.
 */
class DelegatingCollector(
    private val downstream: FlowCollector<Any>,
    val collectContext: CoroutineContext,
) : FlowCollector<Any> {
    @Volatile
    private var released = false

    override suspend fun emit(value: Any) {
        check(!released) { "Flow collector was used after the transform finished" }
        downstream.emit(value)
    }

    fun release() {
        released = true
    }
}
