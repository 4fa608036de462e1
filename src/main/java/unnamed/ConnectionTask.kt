/*
 * Collects the state flow of the ConnectionSource held in the first reference into a
 * StateCollector that also gets the second reference and the selector. Kind 0 passes collector
 * kind 0; any other kind passes 1.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ConnectionTask(
    private val first: Ref.ObjectRef<Any?>,
    private val second: Ref.ObjectRef<Any?>,
    private val selector: ConnectionSelector,
    private val kind: Byte
) {

    suspend fun run() {
        when (kind) {
            0.toByte() -> {
                val source = first.element as ConnectionSource?
                if (source != null)
                    source.state.flow.collect(StateCollector(second, selector, 0))
            }
            else -> {
                val source = first.element as ConnectionSource?
                if (source != null)
                    source.state.flow.collect(StateCollector(second, selector, 1))
            }
        }
    }
}
