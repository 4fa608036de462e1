/*
 * Drives a broker search screen. Typed text in searchQuery and signals on refreshChannel pass
 * through serverSearchFlow, which runs searchBrokers for the latest value and returns the stored
 * brokers, the test servers, or companies from brokerApi with their server prefixes. selectBroker
 * handles a chosen entry: for a saved one it uses cached details or fetches them, and while
 * loadingCompany is set it flags that company and refuses other selections. saveBrokerServers
 * merges the servers into ServersBase and emits a navigation event on brokerSelectChannel, read
 * through searchResults. searchCache keeps results by query text and company details by company
 * name.
 */
package unnamed

import android.text.TextUtils
import net.syronix.brokers.BrokerInfo
import net.syronix.brokers.BrokerInfoAPI
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.types.BrokerRecord
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.tools.Journal
import java.io.Serializable
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

class BrokerSearchController(
    val brokerApi: BrokerInfoAPI,
    val brokerCache: CacheLoader
): CloseableStore() {

    /**
     * Company whose details selectBroker is fetching. While set, selectBroker ignores new
     * selections and defaultBrokerList flags the matching broker as loading.
     */
    @JvmField
    var loadingCompany: String? = null

    /**
     * Job of the search now running inside serverSearchFlow, replaced each time mapLatest starts a
     * new one.
     */
    var loadJob: kotlinx.coroutines.Job? = null

    val searchQuery = StateFlowFactory.create("")
    val searchQueryState = VersionFlow(searchQuery)

    val loadingFlag = StateFlowFactory.create(false)
    val loadingFlagState = VersionFlow(loadingFlag)

    /**
     * Has no replay or buffer. An emit with no collector drops the event, and with collectors it
     * suspends until each has taken it.
     */
    val brokerSelectChannel = MutableSharedFlow<Any?>()

    val searchResults = brokerSelectChannel.asSharedFlow()

    /**
     * primary maps search text to the BrokerInfo list returned for it, and secondary maps a
     * company name to its BrokerInfo. Here they are only read as maps and written through
     * putBrokers.
     */
    val searchCache = TaskHandler(13)
    val dispatcherScope = kotlinx.coroutines.CoroutineScope(IoContext.io)
    val refreshChannel = Channel<Any?>()
    /**
     * The first query value is searched at once, later edits wait for 400 ms of quiet, and refresh
     * signals wait 50 ms. mapLatest cancels a search still running when a newer value arrives.
     * Every value, refresh signals included, is cast to String and used as the search text, so
     * sends on refreshChannel must carry it.
     */
    val serverSearchFlow = merge(
                    searchQuery.take(1),
                    CheckUtils.debounce(searchQuery.drop(1), 400L),
                    CheckUtils.debounce(ChannelUtils.channelOfUnbuffered(
                        refreshChannel
                    ), 50L)
                ).mapLatest { query ->
        // The search runs as loadJob; StateUpdateCoroutine kind 0 raises the loading flag only
        // when it lasts over 50 ms, and the flag drops once the result is there.
        loadJob = currentCoroutineContext()[kotlinx.coroutines.Job]
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(this), null, null, StateUpdateCoroutine(this, null, 0), 3)
        searchBrokers(query as String).also { loadingFlag.updateState(null, false) }
    }
    @JvmField
    val refreshTrigger = CallbackDispatcher(this, 3)

    /**
     * Builds the fallback list from the brokers stored in ServersBase, skipping missing and
     * limited-access entries, and always ends it with ChartPreviewData.instance.
     */
    fun defaultBrokerList(): List<Any> {
        val data = ServersBase.getInstance()
        val brokerList = mutableListOf<Any>()
        val brokersSize = data.totalBrokers()
        for (i in 0 until brokersSize) {
            val broker = ServersBase.getInstance().getBroker(i)
            if (broker == null || broker.isLimitedAccess) {
                continue
            }
            val isIsLoading = broker.company == loadingCompany
            // The split yields "MetaTest", so only a broker whose serverName is exactly that is
            // marked offline.
            val online = broker.serverName != "MetaTest-Dev".split("-").firstOrNull()
            brokerList.add(BrokerConnection(broker, true, isIsLoading, online))
        }
        brokerList.add(ChartPreviewData.instance)
        return brokerList
    }

    suspend fun searchBrokers(searchText: String): Serializable {
        // Queries under three characters, such as "ab", never reach the API and show the stored
        // list.
        if (searchText.length < 3) {
            return defaultBrokerList() as Serializable
        }

        // The development server name lists the internal test servers directly
        val lowerText = searchText.lowercase(Locale.ROOT)
        // The short form "dev" works too. Each test server is added only if ServersBase.find
        // returns it, and if neither is found the stored list is shown.
        if (lowerText == "MetaTest-Dev".lowercase(Locale.getDefault()) || lowerText == "dev") {
            val brokerList = ArrayList<Any>()

            ServersBase.find("MetaTest-Dev")?.let { server ->
                val broker = BrokerRecord(
                    server.company,
                    server.name,
                    server.website,
                    server.icon,
                    false
                )
                brokerList.add(BrokerConnection(broker, online = false))
            }

            ServersBase.find("MetaTest-QA")?.let { server ->
                val broker = BrokerRecord(
                    server.company,
                    server.name,
                    server.website,
                    server.icon,
                    false
                )
                brokerList.add(BrokerConnection(broker, online = false))
            }

            if (brokerList.isEmpty()) {
                return defaultBrokerList() as Serializable
            }
            return brokerList
        }

        // Results are looked up by the exact query text first. On a miss, brokerApi is called on
        // the IO dispatcher, and any exception is journaled and answered with the stored list.
        val brokers = (searchCache.primary as Map<*, *>)[searchText] as List<BrokerInfo>? ?: try {
            withContext(IoContext.io) {
                brokerApi.searchCompanies(searchText)
            }
        } catch (e: Exception) {
            Journal.add("BrokerInfo", "Loading problem. Search text: $searchText. ${e.message}")
            return defaultBrokerList() as Serializable
        }
        // An empty answer is not cached, so the same query asks the API again next time.
        if (brokers.isEmpty()) {
            return defaultBrokerList() as Serializable
        }
        // Stores only fresh answers and leaves an existing cache entry unchanged.
        if ((searchCache.primary as Map<*, *>)[searchText] == null) {
            searchCache.putBrokers(searchText, brokers)
        }

        val result = ArrayList<BrokerConnection>()
        for (brokerInfo in brokers) {
            val servers = brokerInfo.servers
            val serverNamesList = HashSet<String>()

            // Only the part of each server name before the first dash is shown
            servers.forEach {
                val ident = it.name
                val pattern = Pattern.compile("-")
                val matcher = pattern.matcher(ident)
                // Splits the name at every dash and keeps empty pieces: "Acme-Live-2" gives [Acme,
                // Live, 2], and a name without a dash stays whole.
                val tokens = if (!matcher.find()) {
                    listOf(ident.toString())
                } else {
                    var startIndex = 0
                    val tokenList = ArrayList<String>(10)
                    do {
                        tokenList.add(ident.subSequence(startIndex, matcher.start()).toString())
                        startIndex = matcher.end()
                    } while (matcher.find())
                    tokenList.add(ident.subSequence(startIndex, ident.length).toString())
                    tokenList
                }
                val nonEmptyName = if (tokens.isEmpty()) {
                    emptyList<String>()
                } else {
                    // Trailing empty pieces are dropped, so "Acme-" gives [Acme].
                    val lastIndex = tokens.indexOfLast { token -> token.isNotEmpty() }
                    if (lastIndex < 0) {
                        emptyList<String>()
                    } else {
                        tokens.take(lastIndex + 1)
                    }
                }
                // Only the first piece is kept, and the set merges "Acme-Live" and "Acme-Demo"
                // into one "Acme".
                serverNamesList.add(nonEmptyName.toTypedArray()[0])
            }
            // The names are joined in HashSet iteration order, which need not follow the order of
            // the servers.
            val serverName = TextUtils.join(", ", serverNamesList)

            val brokerRecord = BrokerRecord(
                brokerInfo.company,
                serverName,
                brokerInfo.website,
                brokerInfo.logoHash,
                brokerInfo.limitedAccess
            )
            result.add(BrokerConnection(brokerRecord))
        }

        return result
    }

    /**
     * Returns at once while another company is loading. Entries without the saved flag are handed
     * to SuspendAction kind 9 in the view-model scope. Saved ones use the company cached in
     * searchCache.secondary, or fetch it by company name.
     */
    suspend fun selectBroker(connection: BrokerConnection): Any {
        if (loadingCompany != null) {
            return Unit
        }
        val isSavedBroker = connection.saved
        val broker = connection.record
        if (!isSavedBroker) {
            CoroutineBuilders.launch(
                ViewModelScopes.getViewModelScope(this),
                null,
                null,
                SuspendAction(this, broker, null, 9),
                3
            )
            return Unit
        }

        val cachedBroker = (searchCache.secondary as Map<*, *>)[broker.company] as BrokerInfo?
        if (cachedBroker != null) {
            return saveBrokerServers(cachedBroker)
        }

        // Set before launchRefresh, so a defaultBrokerList built in the meantime flags this broker
        // as loading; it is cleared again before the second refresh.
        loadingCompany = broker.company
        launchRefresh()

        val brokers = try {
            withContext(IoContext.io) {
                brokerApi.searchCompanies(broker.company)
            }
        } catch (e: Exception) {
            Journal.add("BrokerInfo", "Loading problem. Search text: ${connection.record.company}. ${e.message}")
            // On a failed fetch the entry takes the same SuspendAction path as an unsaved one.
            CoroutineBuilders.launch(
                ViewModelScopes.getViewModelScope(this),
                null,
                null,
                SuspendAction(this, connection.record, null, 9),
                3
            )
            return Unit
        }
        // Only the first company returned is used, and it is cached under the selected company's
        // name. If none comes back, the call ends with Unit and nothing is saved.
        val newBroker = brokers.firstOrNull()
        newBroker?.let {
            searchCache.putBrokers(connection.record.company, listOf(it))
        }

        loadingCompany = null
        launchRefresh()

        return if (newBroker == null) {
            Unit
        } else {
            saveBrokerServers(newBroker)
        }
    }

    fun launchRefresh() {
        CoroutineBuilders.launch(
            ViewModelScopes.getViewModelScope(this),
            null,
            null,
            StateUpdateCoroutine(this, null, 1),
            3
        )
    }

    /**
     * Merges the company's servers into ServersBase by server name. With nothing stored, every
     * server is added; otherwise a server whose name is already stored is updated and the rest are
     * added. Stored servers missing from info are left as they are.
     */
    suspend fun saveBrokerServers(info: BrokerInfo): Any {
        val serversBase = ServersBase.getInstance()
        val storedServers = serversBase.listBrokerServers(info.company)
        if (storedServers.isEmpty()) {
            for (server in info.servers) {
                serversBase.addServerFromInfo(
                    info.company,
                    info.website,
                    info.logoHash,
                    server
                )
            }
        } else {
            val storedServerMap = HashMap<String, ServerRecord>()
            storedServers.forEach {
                val serverRecord = it as ServerRecord
                storedServerMap[serverRecord.name] = serverRecord
            }
            for (server in info.servers) {
                if (storedServerMap.containsKey(server.name)) {
                    serversBase.updateServerFromInfo(
                        info.company,
                        info.website,
                        info.logoHash,
                        server
                    )
                } else {
                    serversBase.addServerFromInfo(
                        info.company,
                        info.website,
                        info.logoHash,
                        server
                    )
                }
            }
        }
        // Emitted after the merge and carries the company name. requireNonNull throws if the
        // company is null.
        brokerSelectChannel.emit(
            NavigateToAccountType(Objects.requireNonNull(info.company))
        )
        return Unit
    }
}
