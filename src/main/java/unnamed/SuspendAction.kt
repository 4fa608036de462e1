package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.types.BrokerRecord

/**
 * A broker search coroutine; kind 9: a broker whose servers are not loaded from the broker API
 * (an unsaved entry, or a load that failed) goes on with the servers already known: the search
 * screen is sent on to the account type of its company, as saveBrokerServers does after a load.
 * Launched as a block (scope, continuation).
 */
class SuspendAction(
    private val controller: BrokerSearchController,
    private val broker: BrokerRecord,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        ::run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun run() {
        controller.brokerSelectChannel.emit(NavigateToAccountType(broker.company))
    }
}
