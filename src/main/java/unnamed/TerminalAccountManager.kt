package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.brokers.BrokerInfo
import net.syronix.brokers.BrokerInfoAPI
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.PreferencesBase
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalCertificates
import net.syronix.metatrader5.terminal.TerminalNative
import net.syronix.metatrader5.terminal.connectReset
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.tools.Journal
import net.syronix.ui.Publisher

/**
 * Connects to terminal accounts.
 *
 * Handles:
 * - Password and certificate password validation
 * - Broker information requests for unknown servers
 * - Connection establishment
 * - Connection state tracking
 *
 * State is exposed as a StateFlow, one-shot events (toasts, navigation) go
 * through a channel.
 */
class TerminalAccountManager(
    private val brokerApi: BrokerInfoAPI,
    private val serverCallback: CacheLoader
) : CloseableStore() {

    // Callback flags
    @Volatile
    var connectionLost: Boolean = false

    @Volatile
    var loginInProgress: Boolean = false

    var navigationRoute: NavigationRoute? = null

    // When set, a login without a server name asks for the company first
    var brokerInfoRequested: Boolean = false

    // State flows
    private val _state = MutableStateFlow(LoginStatus(ConnectionState2.IDLE, null))
    val state: StateFlow<LoginStatus> = _state.asStateFlow()

    // Event stream for one-shot events (toasts, navigation)
    private val stateChannel = Channel<Any>(Channel.BUFFERED)
    val eventStream: Flow<Any> = stateChannel.receiveAsFlow()

    // The same channel, for the account loading that reports into it.
    internal val accountEvents: Channel<Any> get() = stateChannel

    // The server icon that the account details show in their header (loadIcon).
    private val iconChannel = Channel<Bitmap>(Channel.CONFLATED)
    val icon: Flow<Bitmap> = iconChannel.receiveAsFlow()

    private val statusCallback = ConnectionStateListener(this, 0)
    private val brokerInfoCallback = ConnectionStateListener(this, 1)
    private val certificateValidationCallback = ConnectionStateListener(this, 2)
    private val certificatePasswordCallback = ConnectionStateListener(this, 3)
    private val brokerCompanySelectedCallback = ConnectionStateListener(this, 4)
    private val accountUpdateCallback = ConnectionStateListener(this, 5)
    private val connectionEventCallback = ConnectionStateListener(this, 6)
    private val disconnectionCallback = ConnectionStateListener(this, 7)

    init {
        Publisher.subscribe(1, statusCallback)
        Publisher.subscribe(1001, brokerInfoCallback)
        Publisher.subscribe(1036, certificateValidationCallback)
        Publisher.subscribe(1046, certificatePasswordCallback)
        Publisher.subscribe(1011, brokerCompanySelectedCallback)
        Publisher.subscribe(1043, accountUpdateCallback)
        Publisher.subscribe(1047, connectionEventCallback)
        Publisher.subscribe(1048, connectionEventCallback)
        Publisher.subscribe(1051, disconnectionCallback)
    }

    override fun onCleared() {
        Publisher.unsubscribe(1, statusCallback)
        Publisher.unsubscribe(1001, brokerInfoCallback)
        Publisher.unsubscribe(1036, certificateValidationCallback)
        Publisher.unsubscribe(1046, certificatePasswordCallback)
        Publisher.unsubscribe(1011, brokerCompanySelectedCallback)
        Publisher.unsubscribe(1043, accountUpdateCallback)
        Publisher.unsubscribe(1047, connectionEventCallback)
        Publisher.unsubscribe(1048, connectionEventCallback)
        Publisher.unsubscribe(1051, disconnectionCallback)
    }

    /**
     * Loads the server icon of the hash from the terminal's logos; an icon that is not there is
     * not sent.
     */
    fun loadIcon(iconHash: String) {
        viewModelScope.launch {
            serverCallback.load(iconHash, true)?.let { iconChannel.send(it) }
        }
    }

    /**
     * Resets the login attempt state and, unless the current route is a chart,
     * market watch, trade or order screen, posts a navigation event.
     */
    suspend fun resetLoginSession() {
        loginInProgress = false
        setState(ConnectionState2.IDLE)
        ValueHolder2.lastScheme = null
        val destination = navigationRoute?.destination
        if (destination == "chart" || destination == "marketwatch" || destination == "trade" || destination == "order") {
            return
        }
        stateChannel.send(SharedInstanceHolder.instance)
    }

    /**
     * Logs in to a terminal account.
     * Handles:
     * - Password validation
     * - Certificate password verification/requirement
     * - Broker information fetching
     * - Connection establishment
     */
    suspend fun loginAccount(
        account: AccountRecord,
        password: String?,
        savePassword: Boolean,
        certPassword: String?,
        server: String?,
        uiMode: Boolean
    ) {
        // Validate account password
        val accountPassword = if (account.hasPassword && password == "") {
            null
        } else {
            if (TextUtils.isEmpty(password)) {
                stateChannel.send(PasswordEmptyEvent)
                return
            }

            if (password!!.length > 0 && password[0] == '\u0000' && password != "") {
                stateChannel.send(EmptyObjectHolder.INSTANCE)
                return
            }

            password
        }

        // Validate certificate password if required
        var certificatePassword = certPassword
        if (!isCertificatePasswordRequired(account) || account.hasPassword && certificatePassword == "") {
            certificatePassword = null
        } else if (TextUtils.isEmpty(certificatePassword)) {
            stateChannel.send(StringMessage(R.string.certificate_password_empty))
            return
        } else if (certificatePassword!!.length > 0 && certificatePassword[0] == '\u0000' && certificatePassword != "") {
            stateChannel.send(StringMessage(R.string.auth_failed))
            return
        }

        // A company has to be given once broker info was requested
        if (brokerInfoRequested && (server == null || server.isEmpty())) {
            stateChannel.send(CompanyRequiredEvent())
            return
        }

        // Get broker info if needed
        var brokerInfo: BrokerInfo? = null
        val hasServer = ServersBase.get(account.serverHash) != null
        if (!hasServer) {
            setState(ConnectionState2.BROKER_INFO)
            brokerInfo = try {
                withContext(Dispatchers.IO) {
                    brokerApi.requestBrokerInfo(account.server)
                }
            } catch (e: Exception) {
                null
            }

            setState(ConnectionState2.IDLE)

            if (brokerInfo != null) {
                val servers = ServersBase.getInstance()
                val broker = brokerInfo.getCompany()
                val site = brokerInfo.website
                val logo = brokerInfo.logoHash
                for (group in brokerInfo.getServers()) {
                    servers.addServerFromInfo(broker, site, logo, group)
                }

                Journal.add("Terminal", "Broker info updated")
            } else {
                Journal.add("Terminal", "Failed to get broker information")
                postEvent()
                return
            }
        }

        // Connect to server
        connectToServer(
            account.serverHash,
            account.login,
            accountPassword,
            certificatePassword,
            savePassword,
            server,
            uiMode
        )
    }

    /**
     * Connects to a terminal server.
     * Called after validation passes.
     */
    suspend fun connectToServer(
        serverHash: ByteArray?,
        login: Long,
        accountPassword: String?,
        certPassword: String?,
        sourceFilter: Boolean,
        certificatePassword: String?,
        uiMode: Boolean
    ) {
        val terminal: TerminalNative? = Terminal.getInstance()
        if (terminal == null || serverHash == null) {
            Journal.add("Terminal", "Login failed: no terminal or server")
            postEvent()
            return
        }

        loginInProgress = true
        connectionLost = false
        setState(ConnectionState2.CONNECTING)

        PreferencesBase.getInstance()?.putLong("Main.LastAccount", login)

        val network: NetworkManager = terminal.network
        val success = true == network.connectToAccount(
            login,
            serverHash,
            accountPassword,
            certPassword,
            sourceFilter,
            certificatePassword,
            true,
            uiMode
        )

        if (!success && _state.value.state === ConnectionState2.CONNECTING) {
            loginInProgress = false
            setState(ConnectionState2.IDLE)
            // the refused login (a wrong password) is told to the form
            postEvent()
        }
    }

    /**
     * Sets the connection state.
     */
    fun setState(state: ConnectionState2) {
        _state.update { it.copy(state = state) }
    }

    /**
     * Signs out of the current account: the terminal drops its connection (under the network
     * lock) and no login attempt is left in progress.
     */
    fun signOut() {
        loginInProgress = false
        setState(ConnectionState2.IDLE)
        val terminal: TerminalNative = Terminal.getInstance() ?: return
        connectReset(terminal.network)
    }

    /**
     * Posts a generic event to the channel for UI notification.
     * Used for connection failures and errors.
     */
    private suspend fun postEvent() = stateChannel.send(ShowToast())

    companion object {
        /**
         * Checks if a certificate password is required for the account.
         * Without a terminal, falls back to the account's certificate flag.
         */
        @JvmStatic
        fun isCertificatePasswordRequired(account: AccountRecord): Boolean {
            val certificates: TerminalCertificates = Terminal.getInstance() ?: return account.hasCertificate
            val list = certificates.certificatesGet()
            var cert: CertificateLogin? = null
            if (list != null) {
                for (entry in list) {
                    if (entry.certificate.serialNumber.toLong() == account.certSerial) {
                        cert = entry
                        break
                    }

                    // The name starts with the account login, optionally followed by "-"
                    var accountLogin = entry.name
                    val splitIdx = accountLogin.indexOf("-")
                    if (splitIdx != -1) {
                        accountLogin = accountLogin.substring(0, splitIdx)
                    }

                    val accountExtracted = accountLogin.trim().toLongOrNull()
                    if (accountExtracted != null && accountExtracted == account.login) {
                        cert = entry
                        break
                    }
                }
            }
            return account.hasCertificate && cert != null && certificates.certificateIsPasswordRequired(cert.id)
        }
    }
}
