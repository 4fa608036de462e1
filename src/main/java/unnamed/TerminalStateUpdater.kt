package unnamed

import net.syronix.metatrader5.terminal.Terminal

class TerminalStateUpdater(
    private val charts: ChartsViewModel,
    private val withHistory: Boolean,
) {

    suspend fun invokeSuspend() {
        val terminal = Terminal.getInstance() ?: return
        charts.maximizeChart(-1)
        // A negative result means allocation failed, and charts are then not notified.
        if (terminal.historyAllocChart(withHistory) < 0) {
            return
        }
        charts.notifyChartsChanged()
    }
}
