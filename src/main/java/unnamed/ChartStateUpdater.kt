package unnamed

import kotlinx.coroutines.withContext
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal

/**
 * A utility class responsible for updating the state of all active charts.
 * It iterates through all open history charts and passes their current state on.
 *
 * @param viewModel The ViewModel coordinating chart management.
 */
class ChartStateUpdater(private val viewModel: ChartsViewModel) {

    /**
     * Executes the update process.
     */
    suspend fun update() {
        viewModel.notifyChartsChanged()
        // If the terminal instance or its history list is null, this returns before
        // startHistorySync, but listeners have already been notified.
        val history = Terminal.getInstance()?.historyChartsList() ?: return
        
        for (chartId in history) {
            val state = Chart.getState(chartId)
            // Each chart's state is read on the calling context; only updateChartState runs on the
            // shared dispatcher, one chart at a time.
            withContext(DispatcherHolder.dispatcher) {
                updateChartState(state, chartId, viewModel)
            }
        }
        viewModel.startHistorySync()
    }
}
