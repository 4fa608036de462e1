/*
 * Picks one of three suspend behaviors by kind: kind 0 calls receive(null) on the previous chain
 * entry's owner target and returns the next entry, kind 1 logs a failed campaign check, and any
 * other kind emits one state picked from an array.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import net.syronix.tools.Journal

class OpenAccountContinuation(private val kind: Byte) : suspend (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0.toByte() -> {
                val previous = first as ChainEntry
                val next = second as ChainEntry
                (previous.owner.target as Receiver).receive(null)
                next
            }
            1.toByte() -> {
                // Null is emitted after the log line, so the collector still gets a value when the
                // check fails.
                Journal.add("OpenAccount", "Can't check campaign: $second")
                (first as FlowCollector<Any?>).emit(null)
                Unit
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                val states = second as Array<CheckState?>
                // First state that differs from the empty one, otherwise the empty one
                collector.emit(states.firstOrNull { it != StateDefaults.EMPTY } ?: StateDefaults.EMPTY)
                Unit
            }
        }
    }
}
