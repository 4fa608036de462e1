/*
 * Looks up a server name, through the owner's broker search when behavior is 0, otherwise through
 * brokerApi's company search.
 */
package unnamed

class BrokerInfoRequest(
    private val owner: BrokerSearchController,
    private val serverName: String,
    private val behavior: Int
) {
    suspend fun run(): Any? {
        if (behavior == 0) {
            return owner.searchBrokers(serverName)
        } else {
            return owner.brokerApi.searchCompanies(serverName)
        }
    }
}
