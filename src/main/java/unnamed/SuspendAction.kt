/*
 * Runs the broker choice as a coroutine. invoke starts run directly on the caller's continuation,
 * ignoring scope. run either saves the servers cached for the broker's company or emits navigation
 * to that company's account type.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.brokers.BrokerInfo
import net.syronix.metatrader5.types.BrokerRecord

/**
 * A broker search coroutine; kind 9: a broker whose servers are not loaded from the broker API
 * for this choice (an unsaved entry, or a load that failed). An entry that a search brought has
 * its servers in the search cache: they are saved (saveBrokerServers, which then sends the screen
 * on); otherwise it goes on with the servers already known: the search screen is sent on to the
 * account type of its company. Launched as a block (scope, continuation).
 */
class SuspendAction(
    private val controller: BrokerSearchController,
    private val broker: BrokerRecord,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * startCoroutineUninterceptedOrReturn runs run on the current thread and returns Unit, or
     * COROUTINE_SUSPENDED if run suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        // The lookup is keyed by broker.company; a missing key and a null value both lead to the
        // navigation below.
        val found = (controller.searchCache.secondary as Map<*, *>)[broker.company] as BrokerInfo?
        if (found != null) {
            controller.saveBrokerServers(found)
            return
        }
        controller.brokerSelectChannel.emit(NavigateToAccountType(broker.company))
    }
}
