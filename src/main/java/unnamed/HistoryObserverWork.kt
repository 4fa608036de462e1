/*
 * Runs one ChartsViewModel call as a coroutine body. invoke starts the private suspend run on the
 * continuation it is given, without a dispatcher hop, and returns either its result or the
 * suspension marker. Any kind other than 1, not just 2, calls notifyChartsChanged.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The charts model's history work; kind 1 (the observer restarted, the screen's view is new):
 * every open chart gets its border and info sent; kind 2 (an update asked for): the charts are
 * drawn again. Launched as a block (scope, continuation).
 */
class HistoryObserverWork(
    private val viewModel: ChartsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        if (kind == 1) viewModel.refreshAllCharts() else viewModel.notifyChartsChanged()
    }
}
