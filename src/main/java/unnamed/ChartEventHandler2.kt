/*
 * Bridges terminal callbacks into the charts view model. Each onEvent call launches a new
 * coroutine in the model's scope and returns at once. The kind fixed at construction picks which
 * model method gets the event's two ints, and obj is never read.
 */
package unnamed

import kotlinx.coroutines.launch
import net.syronix.metatrader5.Chart
import net.syronix.ui.EventListener

/**
 * A terminal event listener of the charts model; kind names the event it answers, and the event's
 * two ints are the chart and its value: 0 a chart opened (every chart's border and info again),
 * 1 removed and 2 changed (the charts are drawn again), 3 the selection (the chart's symbol), 4 the
 * style, 5 an action on the chart, 6 the border, 7 the drawing tool, 8 the info line, 9 a symbol's
 * update (the charts that show it). The model's work runs in its own scope.
 */
class ChartEventHandler2(private val viewModel: ChartsViewModel, private val kind: Int) : EventListener {

    override fun onEvent(arg1: Int, arg2: Int, obj: Any?) {
        ViewModelScopes.getViewModelScope(viewModel).launch {
            // Any kind outside 0 to 8 falls to the last branch, which widens arg1 to a Long
            // timestamp argument.
            when (kind) {
                0 -> viewModel.refreshAllCharts()
                1, 2 -> viewModel.notifyChartsChanged()
                3 -> viewModel.refreshChartSelection(arg1, arg2)
                4 -> viewModel.applyChartStyle(arg1, arg2)
                5 -> viewModel.handleChartAction(arg1, arg2)
                // The cursor mode is read when the coroutine runs, not when the event fired. Mode
                // 1 makes the border visible, and any other mode hides it.
                6 -> viewModel.updateChartBorder(arg1, Chart.getCursorMode(arg1) == 1)
                7 -> viewModel.emitChartDrawState(arg1)
                8 -> viewModel.emitChartInfo(arg1)
                else -> viewModel.syncChartTimestamps(arg1.toLong())
            }
        }
    }
}
