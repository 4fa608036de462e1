/*
 * Turns chat-engine callbacks into UI events and feeds history charts to a view model. CollectWork
 * is a suspend lambda that carries one callback's event, code and data into onTerminalEvent. That
 * function picks an action by event number, and for some events also by code or by data. It may
 * emit a ChatEvent, bump a counter, trigger a refresh or schedule a dialog load.
 * collectHistoryCharts sends one ChartSelection per history chart that resolves to a symbol and a
 * selected record.
 */
package unnamed

import net.syronix.channels.ChatDialog
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.terminal.Terminal
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started by the chat composer's engine listener (ActionDispatcher kind 0) for each chat event:
 * the event, its code and its data, handled by [onTerminalEvent] on a background dispatcher.
 */
class CollectWork(
    private val sender: ChatMessageSender,
    private val event: Int,
    private val code: Int,
    private val data: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the stored fields are passed on unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sender.onTerminalEvent(event, code, data)
    }
}

suspend fun ChartsViewModel.collectHistoryCharts() {
    val terminalHistory = Terminal.getInstance()
    // With no terminal instance the list is empty, so nothing is sent.
    val historyCharts = terminalHistory?.historyChartsList() ?: IntArray(0)

    for (chartId in historyCharts) {
        val symbol = Chart.getSymbol(chartId) ?: continue
        // The terminal is looked up again for each chart, and a chart is skipped if it is null at
        // that moment.
        val selected = Terminal.getInstance() ?: continue
        val record = selected.selectedGet(symbol) ?: continue
        val isOneClickAllowed = TradeUtils.isOneClickTradeAllowed(chartId)
        
        // send suspends until the channel takes the selection, so charts arrive in list order.
        actionChannel.send(
            ChartSelection(chartId, record, isOneClickAllowed)
        )
    }
}

suspend fun ChatMessageSender.onTerminalEvent(event: Int, code: Int, data: Any?) {
    when (event) {
        1 -> {
            val isId = data is Long
            // The counter moves only when data is a Long equal to the current dialogId.
            if (isId && data == dialogId) {
                // Atomically increment the counter.
                val counter = counterState
                // compareAndSet fails if another thread changed the value, and the loop then
                // rereads and retries. For example, 4 becomes 5.
                while (true) {
                    val current = counter.value
                    if (counter.compareAndSet(current, (current as Number).toInt() + 1)) break
                }
            }
            // Code 30 refreshes whatever data holds, while code 31 also needs a Long id.
            if (code == 30) {
                emitRefresh()
            } else if (code == 31 && isId) {
                events.emit(ChatEvent.create(11, data as Long))
            }
        }
        6 -> {
            if (code == -17 || code == -9) {
                val chatDialog: ChatDialog? = lastDialog
                // Events are emitted only for a private last dialog, carrying its name.
                if (chatDialog != null && chatDialog.type == ChatDialog.TYPE_PRIVATE) {
                    events.emit(ChatEvent.create(5, chatDialog.name))
                }
            }
        }
        14 -> events.emit(ChatEvent.create(6, code >= 0))
        17 -> {
            // Negative codes are passed through in the event, and other codes give a bare type-12
            // event.
            if (code < 0) {
                events.emit(ChatEvent.create(7, code))
            } else {
                val chatEvent = ChatEvent()
                chatEvent.type = 12
                events.emit(chatEvent)
            }
        }
        34 -> {
            if (data is Long) {
                events.emit(ChatEvent.create(9, data))
            }
        }
        39 -> {
            if (data is Long) {
                events.emit(ChatEvent.create(10, data))
            }
        }
        23 -> {
            if (data is Long && data == dialogId) {
                // Code 1 runs the load on the main handler 2000 ms later, and any other code runs
                // it at once on the current thread.
                if (code == 1) {
                    MainHandler2.getInstance().handler.postDelayed(loadDialogTask, 2000L)
                } else {
                    loadDialogTask.run()
                }
            }
        }
        24 -> events.emit(ChatEvent.create(4, code != -9))
    }
}
