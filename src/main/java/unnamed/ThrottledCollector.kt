/*
 * Forwards values to a delegate, except that with a nonzero limitReached it drops values while the
 * shared counter is below 1.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ThrottledCollector(private val counter: Ref.IntRef, limitReached: Int, private val delegate: FlowCollector<Any?>) : FlowCollector<Any?> {

    private val limitReached: Boolean = limitReached != 0

    // Values are dropped until the shared counter reaches the threshold
    override suspend fun emit(value: Any?) {
        // With the flag set and the counter at 0, the first value only raises the counter to 1,
        // and every later value is forwarded.
        if (counter.element < if (limitReached) 1 else 0) {
            counter.element++
        } else {
            delegate.emit(value)
        }
    }
}
