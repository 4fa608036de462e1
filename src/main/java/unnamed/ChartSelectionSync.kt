/*
 * A suspend lambda that forwards to the model's refreshChartSelection. The Long timestamp is
 * narrowed with toInt, keeping only its low 32 bits, because the model takes an int there.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * A chart that shows the symbol just updated (the model keeps each chart's symbol id as its
 * "timestamp", see ChartSelectionCoroutine) gets its selection sent again. Run with withContext.
 */
class ChartSelectionSync(
    private val chartId: Int,
    private val timestamp: Long,
    private val store: ChartsViewModel,
    @Suppress("unused") private val callback: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        store.refreshChartSelection(chartId, timestamp.toInt())
    }
}
