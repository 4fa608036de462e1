/*
 * Wraps an upstream flow so that its values reach the downstream collector through an
 * EventChannel2 relay, whose kind depends on mode: 0 gives kind 6, 1 gives kind 7, and any other
 * value gives kind 9. Nothing runs until collect is called, and each call builds a fresh relay.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DelegatingFlow : Flow<Any?> {
    val mode: Byte
    val upstream: Flow<Any?>

    constructor(upstream: Flow<Any?>, mode: Byte) {
        this.mode = mode
        this.upstream = upstream
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode.toInt()) {
            0 -> {
                // Upstream collects straight into the relay, and any completed outcome becomes
                // Unit.
                upstream.collect(EventChannel2(collector, 6.toByte()))
            }

            1 -> {
                val relay = EventChannel2(collector, 7.toByte())
                upstream.collect(relay)
            }

            else -> {
                // Every mode other than 0 and 1 lands here, including negative bytes.
                val relay = EventChannel2(collector, 9.toByte())
                upstream.collect(relay)
            }
        }
    }
}
