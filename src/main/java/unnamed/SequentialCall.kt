/*
 * Calls action with a value and then emits action's result to a FlowCollector, as a three-argument
 * suspend function. Each invoke makes a new instance that holds the collector and value for one
 * run. The state field moves from 0 to 1 while action runs and from 1 to 2 while emit runs, so a
 * resume after either suspension picks up at the right step. Any other state throws
 * IllegalStateException.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SequentialCall(val action: Function2<Any?, Any?, Any?>, completion: Continuation<*>?) : TypedRecordBase(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var current: FlowCollector? = null
    var state: Byte = 0
    var collector: FlowCollector? = null
    var value: Any? = null

    /**
     * Because every call builds its own instance, two calls never share collector, value or state.
     */
    override fun invoke(collector: Any?, value: Any?, completion: Any?): Any? {
        val call = SequentialCall(action, completion as Continuation<*>?)
        call.collector = collector as FlowCollector?
        call.value = value
        return call.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var collector = this.collector
        val value = this.value
        var out = result
        when (state.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // The input fields are cleared before action runs. The collector is kept in
                // current so that it survives a suspension inside action.
                this.collector = null
                this.value = null
                this.current = collector
                state = 1
                out = action.invoke(value, this)
                if (out === COROUTINE_SUSPENDED) return out
            }
            1 -> {
                // After action resumes, result (and so out) holds action's return value, and the
                // collector comes back from current.
                collector = current
                ResultChecks.throwOnFailure(result)
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        this.collector = null
        this.value = null
        this.current = null
        // State 2 means emit has started. A resume in this state only checks the result and
        // returns Unit.
        state = 2
        // Emits the action's result to the collector.
        if (CoroutineBuilders.emit(collector!!, out, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED

        }
        return Unit
    }
}
