/*
 * A Function2 wrapper whose invoke casts the second argument to a continuation and starts the
 * suspend run on it. It returns run's result or the suspension marker. Both model calls run in
 * that one coroutine, with the change notice first.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The charts model's full refresh: the charts are drawn again, then every open chart gets its
 * border and info sent. Launched as a block (scope, continuation).
 */
class ChartsRefreshWork(
    private val viewModel: ChartsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        viewModel.notifyChartsChanged()
        viewModel.refreshAllCharts()
    }
}
