package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Dead roles of CoroutineStateMachine moved out of it: copies of kotlinx-coroutines flow internals
// (scan, runningReduce, dropWhile, an executor-dispatched map and the undispatched-context collector
// with its constructor) that nothing in the project constructs. Kept out of the build. The lines stand
// again inside what they stood in in CoroutineStateMachine: its class header (properties first,
// second, third, mode and supertype), the method emit, its local done and its `when`, with its imports.
class CoroutineStateMachineLibraryRoles(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Byte
) : FlowCollector<Any?> {

    /**
     * Mode 8 has no case in emit, so it takes the else branch there, which hands these three
     * values to FlowCollectorUtils.collect.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext
    ) : this(
        context,
        ContextUtils.readThreadState(context),
        collector::emit,
        8.toByte()
    )

    override suspend fun emit(fragment: Any?) {
        val done = Unit
        when (mode.toInt()) {
            2 -> {
                val holder = first as ObjectHolder
                val accumulator = holder.value
                // The first element is kept as it is, without calling the reducer. With addition
                // as the reducer, elements 1, 2, 3 emit 1, 3, 6.
                val result = if (accumulator === NoValue.instance) {
                    fragment
                } else {
                    val reducer = second as suspend (Any?, Any?) -> Any?
                    reducer.invoke(accumulator, fragment)
                }
                // The new accumulator is stored before it is emitted, so the next element reduces
                // against it.
                holder.value = result
                val collector = third as FlowCollector<Any?>
                val value = holder.value
                collector.emit(value)
                return done
            }

            3 -> {
                val holder = first as ObjectHolder
                // Unlike mode 2, the accumulator runs on every element, starting from the holder's
                // initial value. With initial 0 and addition, elements 1, 2 emit 1, 3. The initial
                // value itself is not emitted here.
                val accumulator = second as suspend (Any?, Any?) -> Any?
                val result = accumulator.invoke(holder.value, fragment)
                holder.value = result
                val collector = third as FlowCollector<Any?>
                val value = holder.value
                collector.emit(value)
                return done
            }

            4 -> {
                val collector = second as FlowCollector<Any?>
                val state = first as InitState
                // Once matched is set, every later element goes straight downstream without
                // consulting the predicate. matched lives in the shared state, so it persists
                // across elements.
                if (state.matched) {
                    collector.emit(fragment)
                    return done
                }
                val predicate = third as suspend (Any?) -> Any?
                val result = predicate.invoke(fragment)
                // Elements are dropped while the predicate returns true. The first false sets
                // matched and is emitted. With x < 3, elements 1, 2, 3, 1 emit 3, 1.
                if (!(result as Boolean)) {
                    state.matched = true
                    collector.emit(fragment)
                }
                return done
            }

            7 -> {
                val collector = first as FlowCollector<Any?>
                val item = fragment as InputItem
                // The item is handled on a dispatcher built from the executor in second. The
                // handler's result is what gets emitted downstream.
                val dispatcher = Dispatchers2.from(second as Executor)
                val task = ExecutorTask(item, third as ItemHandler, null, 29.toByte())
                val result = withContext(dispatcher, task as suspend CoroutineScope.() -> Any?)
                collector.emit(result)
                return done
            }

            else -> {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    // Any outcome other than suspension is reported as Unit.
                    val outcome = FlowCollectorUtils.collect(
                        first as CoroutineContext, fragment, second, third as Function2<Any?, Any?, Any?>, continuation
                    )
                    if (outcome === COROUTINE_SUSPENDED) outcome else done
                }
            }
        }
    }
}
