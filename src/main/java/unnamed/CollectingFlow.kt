/*
 * Forwards collection to the upstream EventChannel2, wrapping each downstream collector in a
 * DelegatingFlow2 together with the transformer.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectingFlow(
    private val upstream: EventChannel2,
    private val transformer: ChartCollector
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        this.upstream.collect(DelegatingFlow2(collector, this.transformer))
    }
}
