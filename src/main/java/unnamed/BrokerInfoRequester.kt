/*
 * Looks up broker details for a URL on the IO context and sends the outcome as an event on a
 * channel of capacity 7, which brokerInfoState exposes as a flow.
 */
package unnamed

import net.syronix.brokers.BrokerInfo
import net.syronix.brokers.BrokerInfoAPI
import kotlinx.coroutines.withContext

class BrokerInfoRequester(val brokerInfoApi: BrokerInfoAPI) : CloseableStore() {

    val scope = ChannelFactory.create<BrokerScreenEvent>(7)
    val brokerInfoState = scope.toFlow()

    suspend fun requestBrokerInfo(url: String?) {
        if (url.isNullOrEmpty()) {
            scope.send(NoBrokerInfo)
            return
        }

        // Any exception from the API becomes null, so failures share the NoBrokerInfo path with
        // empty replies.
        val brokerInfo: BrokerInfo? = try {
            withContext(IoContext) {
                brokerInfoApi.requestBrokerInfo(url)
            }
        } catch (e: Exception) {
            null
        }

        if (brokerInfo == null) {
            scope.send(NoBrokerInfo)
            return
        }

        scope.send(ShowBrokerInfo(brokerInfo))
    }
}
