/*
 * Runs one chart operation chosen by kind. It can restyle a chart, which kind 0 does on the
 * Default dispatcher. It can run an action, refresh the selection, switch a chart's symbol and
 * send the resulting selection on the view model's action channel, or reorder the terminal's chart
 * history list. For the last, chartId and symbolId serve as list positions.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal

internal class ChartSelectionCoroutine(
    private val viewModel: ChartsViewModel,
    private val chartId: Int,
    private val symbolId: Int,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> withContext(Dispatchers.Default) {
                viewModel.applyChartStyle(chartId, symbolId)
            }
            1 -> viewModel.handleChartAction(chartId, symbolId)
            2 -> viewModel.applyChartStyle(chartId, symbolId)
            3 -> viewModel.refreshChartSelection(chartId, symbolId)
            4 -> {
                Chart.setSymbol(chartId, symbolId)
                viewModel.chartTimestamps[chartId] = symbolId.toLong()
                val terminalObject = Terminal.getInstance()
                // When there is no terminal, or selectedGetById finds nothing for the symbol, the
                // method returns without sending, but the symbol change above has already been
                // applied.
                val info = terminalObject?.selectedGetById(symbolId)
                    ?: return
                val isOneClick = TradeUtils.isOneClickTradeAllowed(chartId)
                viewModel.actionChannel.send(ChartSelection(chartId, info, isOneClick))
            }
            else -> {
                val history = Terminal.getInstance() ?: return
                val list = history.historyChartsList() ?: return
                val count = list.size
                // Both positions must lie inside the chart list before shifting.
                if (count >= 2 && chartId >= 0 && chartId < count && symbolId < count && symbolId >= 0) {
                    // The offset is signed: moving from position 1 to 3 passes 2, and moving from
                    // 3 to 1 passes -2.
                    history.historyChartShift(chartId, symbolId - chartId)
                    viewModel.notifyChartsChanged()
                }
            }
        }
    }
}
