/*
 * Runs a predicate on each value before emitting the value downstream; the constructor's argument
 * order picks the mode.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow private constructor(
    private val behavior: Int,
    private val downstream: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Any?
) : FlowCollector<Any> {

    /**
     * Downstream first selects mode 1, where the predicate's result is ignored.
     */
    constructor(downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Any?) : this(1, downstream, predicate)

    constructor(predicate: suspend (Any?) -> Any?, downstream: FlowCollector<Any?>) : this(0, downstream, predicate)

    override suspend fun emit(value: Any) {
        val result = this.predicate.invoke(value)
        if (behavior == 0) {
            // In mode 0 the result must be a Boolean, and false throws AbortFlowException, so the
            // value is not emitted.
            if (!(result as Boolean)) {
                throw AbortFlowException(this)
            }
        }
        this.downstream.emit(value)
    }
}
