/*
 * Asks the terminal to allocate a chart, with or without history, and notifies the charts view
 * model only when that call returns a non-negative value; invoke starts invokeSuspend on the given
 * continuation without a dispatcher.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.terminal.Terminal

class TerminalStateUpdater(
    private val charts: ChartsViewModel,
    private val withHistory: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    /** Launched as a suspend block (ClickDispatcher2 kind 16): runs [invokeSuspend]. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun invokeSuspend() {
        val terminal = Terminal.getInstance() ?: return
        charts.maximizeChart(-1)
        // A negative result skips the change notification.
        if (terminal.historyAllocChart(withHistory) < 0) {
            return
        }
        charts.notifyChartsChanged()
    }
}
