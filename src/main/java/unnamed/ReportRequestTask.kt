/*
 * A suspend function object that performs one report load.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The report request of the report screen: waits until the terminal is connected, has the report
 * for the period from..to (milliseconds) generated, and hands it to the screen as complete.
 */
class ReportRequestTask(
    private val from: Long,
    private val to: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val model: ReportViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs before the load, so the request waits on the network first.
        model.monitorNetwork()
        val report = TradeReportLoader(from, to, model).run(scope)
        // The completion flag is set before the report is published. Code that reacts to the new
        // value, such as the report event's reload, then already sees the load as finished.
        model.isCompleted = true
        model.reportMutable.value = report
    }
}
