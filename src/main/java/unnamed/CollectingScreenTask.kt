/*
 * Wraps the collection of one screen flow as a two-argument function, so that it can be started as
 * a coroutine body. invoke starts run() under the continuation it is given. run() then collects
 * flow number stage into render under that same index until the coroutine is cancelled.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/** Collects flow [stage] of [screen] into its render(stage, value) until the launching scope ends. */
class CollectingScreenTask(
    private val screen: CollectingScreen,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val stage: Byte,
) : Function2<Any?, Any?, Any?> {

    /** Launched as a suspend block: runs [run] under the launching coroutine's continuation. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        // The same index goes to both flow and render, so each value is shown under the index it
        // came from.
        val index = stage.toInt()
        (screen.flow(index) as Flow<Any?>).collect { value -> screen.render(index, value) }
    }
}
