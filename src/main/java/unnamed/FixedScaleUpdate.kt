/*
 * Coroutine block that emits a ChartScaleAction for chartId, carrying the chart's current
 * fixed-scale flag and the given scale range, to viewModel.environment.
 */
package unnamed

import net.syronix.metatrader5.Chart
import kotlinx.coroutines.CoroutineScope

class FixedScaleUpdate(
    val chartId: Int,
    val viewModel: ChartsViewModel,
    val scaleStart: Float,
    val scaleEnd: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fixedScale = Chart.isFixedScale(chartId)
        viewModel.environment.emit(
            ChartScaleAction(chartId, fixedScale, scaleStart, scaleEnd)
        )
    }
}
