/*
 * A Function2 wrapper around a suspend body. invoke casts its second argument to the continuation
 * and starts run on it, returning run's result or the suspension marker.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.Chart

/**
 * The charts model's action 2 on a chart: the chart becomes the selected one and the charts are
 * drawn again. Launched as a block (scope, continuation).
 */
class ChartOrderLoader(
    private val viewModel: ChartsViewModel,
    private val chartId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        // The selection is set before the change notice, so whatever redraws sees the new selected
        // chart.
        Chart.setSelectChart(chartId)
        viewModel.notifyChartsChanged()
    }
}
