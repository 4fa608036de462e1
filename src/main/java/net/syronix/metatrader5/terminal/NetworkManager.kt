/*
 * Wraps native network calls for the trading terminal: connection status, account setup and
 * passkeys. Kotlin flows on top choose an account and connect it. connectToAccount runs
 * connectStage and then connectFinish on the IO dispatcher, and setupCertificates and autoConnect
 * both connect through it. checkAllConnections launches connectFinish alone. autoConnect reads the
 * last account and server hash from preferences and lets a ConnectTarget override them. It then
 * connects a stored account or reports status through the caller's view model.
 */
package net.syronix.metatrader5.terminal

import net.syronix.metatrader5.types.PasskeyRecord
import net.syronix.metatrader5.types.PasskeyRequest
import net.syronix.ui.Publisher
import java.util.concurrent.locks.ReentrantLock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CallbackDispatcher
import unnamed.ChatManagerHelper
import unnamed.ConnectTarget
import unnamed.DatabaseManager
import unnamed.DebugFlags
import unnamed.ModifyPositionUseCase
import unnamed.SendAccountStatus
import unnamed.StartupAnalytics

class NetworkManager(
    @JvmField val client: DatabaseManager,
) {
    private external fun networkInnerShutdown()
    external fun networkAccountName(): String?
    external fun networkAccessPointName(): String?
    external fun networkLinkId(): String?
    external fun networkServerName(): String?
    external fun networkServerHash(): ByteArray?
    external fun networkSrvID(): String?
    external fun networkConnectionStatus(): Int
    external fun networkConnect(certificates: Boolean): Boolean
    external fun networkConnect(server: String?, force: Boolean): Boolean
    external fun networkDisconnect()
    external fun networkSetAccount(
        account: Long,
        server: String?,
        pass: String?,
        serverId: ByteArray?,
        savePass: Boolean,
        isMT4: Boolean
    ): Boolean
    external fun networkAccountCurrentLogin(): Long
    external fun networkAccountsCurrentIsOTPAllowed(): Boolean
    external fun networkPasskeyCurrentId(): Long
    external fun networkPasskeyClear(muse: Boolean, medium: Boolean)
    external fun networkPasskeySendAttestation()
    external fun networkPasskeyRequestCreate(): Boolean
    external fun networkPasskeyRequest(): PasskeyRequest?
    external fun networkPasskeyRequestDelete(id: Long): Boolean
    external fun networkPasskeyList(): Array<PasskeyRecord>?
    external fun networkPasskeySetAssertion(
        hash: ByteArray,
        userHandle: ByteArray,
        rawId: ByteArray,
        q: ByteArray
    ): Boolean
    external fun networkPasskeySetAttestation(
        rawId: ByteArray,
        attestationObj: ByteArray,
        clientData: ByteArray,
        transports: String
    ): Boolean

    @JvmField val lock: ReentrantLock = ReentrantLock()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later launches still
     * run, all on the IO dispatcher.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var enabled: Boolean = true

    companion object {
        /**
         * Kept in the companion, so one value is shared by every NetworkManager instance.
         */
        @JvmField
        var lastLogin: Long = 0

        /**
         * Static entry point that gives outside callers access to the private native shutdown of a
         * given manager.
         */
        @JvmStatic
        fun shutdown(manager: NetworkManager) {
            manager.networkInnerShutdown()
        }

        external fun networkSetAvailable(available: Boolean)
    }

    init {
        // Runs on every construction, so each new NetworkManager subscribes its own dispatcher to
        // event 1046.
        Publisher.subscribe(1046, CallbackDispatcher(this, 10.toByte()))
    }

    /**
     * Reconnects the current account when the terminal has lost its connection.
     */
    fun checkAllConnections() {
        // Returns without waiting: connectFinish is launched on scope with no partner key and
        // setChecked false.
        if (networkConnectionStatus() == 0) {
            scope.launch {
                connectFinish(this@NetworkManager, null, false)
            }
        }
    }

    suspend fun restoreConnection() {
        withContext(Dispatchers.IO) {
            // The caller suspends until connectReset finishes on the IO dispatcher.
            connectReset(this@NetworkManager)
        }
    }

    suspend fun connectToAccount(
        login: Long,
        serverId: ByteArray?,
        pass: String?,
        secondPass: String?,
        savePassword: Boolean,
        partnerKey: String?,
        setChecked: Boolean,
        isMT4: Boolean
    ): Any? {
        // connectStage must finish before connectFinish runs. The result of connectFinish is
        // returned to the caller unchanged.
        withContext(Dispatchers.IO) {
            connectStage(this@NetworkManager, serverId, login, savePassword, pass, secondPass, isMT4)
        }

        return withContext(Dispatchers.IO) {
            connectFinish(this@NetworkManager, partnerKey, setChecked)
        }
    }

    suspend fun setupCertificates() {
        val currentLogin = networkAccountCurrentLogin()
        val serverHash = networkServerHash()
        // When there is no server hash, no account record is looked up and isClient falls back to
        // false.
        val account = if (serverHash != null) {
            AccountsBase.getInstance().accountsGet(currentLogin, serverHash)
        } else {
            null
        }
        val isClient = account?.isClient() ?: false

        // The reconnect needs all of these: networkSetAccount succeeds, the hash exists and a
        // stored account exists. A null Terminal instance skips it without error.
        if (networkSetAccount(currentLogin, null, null, serverHash, true, isClient) && serverHash != null && account != null) {
            val terminal = Terminal.getInstance()
            if (terminal != null) {
                terminal.accountHasPassword(account.hasPassword)
                connectToAccount(currentLogin, serverHash, null, null, true, null, false, isClient)
            }
        }
    }

    suspend fun autoConnect(useCase: ModifyPositionUseCase, target: ConnectTarget?) {
        val accounts = AccountsBase.getInstance()
        // With no stored accounts there is nothing to connect, so no target is examined.
        if (accounts.accountsTotal() == 0) {
            return
        }

        val accountsBase = PreferencesBase.getInstance()
        var lastAccount = accountsBase.getLong("Main.LastAccount", 0L)
        val serverStr = accountsBase.getString("Main.LastServer", null)

        // the last server hash is stored as a hex string; decoding stops at the first invalid pair
        var serverHash: ByteArray? = null
        // Example: "0aFF" becomes [0x0a, 0xff]. An odd length leaves serverHash null. After an
        // invalid pair, the later bytes keep their default value and the array is still used.
        if (serverStr != null && serverStr.length % 2 == 0) {
            val bytes = ByteArray(serverStr.length / 2)
            var pos = 0
            var index = 0
            while (pos < serverStr.length) {
                val next = pos + 2
                try {
                    bytes[index] = (Integer.parseInt(serverStr.substring(pos, next), 16) and 0xff).toByte()
                    index++
                    pos = next
                } catch (e: NumberFormatException) {
                    break
                }
            }
            serverHash = bytes
        }

        var login: Long
        if (target != null) {
            val serverName = target.server
            login = target.login
            // With a real login, a server name switches the hash to that server. A null name falls
            // back to the last account and keeps the stored hash.
            if (login != -1L) {
                if (serverName != null) {
                    serverHash = ServersBase.getInstance().getServerHash(serverName)
                } else {
                    login = lastAccount
                }
            } else {
                // Login -1 means "use the last account". A named server can replace it with the
                // account ChatManagerHelper finds there, together with that server's hash.
                if (!serverName.isNullOrEmpty()) {
                    val account = ChatManagerHelper.findAccount(lastAccount, serverName)
                    if (account != null) {
                        lastAccount = account.login
                        serverHash = ServersBase.getInstance().getServerHash(serverName)
                    }
                }
                login = lastAccount
            }
        } else {
            login = lastAccount
        }

        // Login 0 means no last account was stored and the target gave none. In that case only
        // startup analytics launches, and only when debug flags are off.
        if (login != 0L) {
            val record = accounts.accountsGet(login, serverHash)
            if (record != null) {
                val isClient = record.isClient()
                // A stored record connects with no password passed and savePassword true, taking
                // isMT4 from the record.
                connectToAccount(login, serverHash, null, null, true, null, false, isClient)
                return
            }

            // Without a stored record, only a target can go on.
            if (target == null) {
                return
            }

            if (target.password.isNullOrEmpty()) {
                val serverName = target.server
                val model = useCase.owner
                // With no password, status is only reported, on the Main dispatcher, when the
                // login is positive and a server name is given. Otherwise nothing happens.
                if (login > 0L && serverName != null) {
                    val accountServerHash = ServersBase.getInstance().getServerHash(serverName)
                    (model as ViewModel).viewModelScope.launch(
                        Dispatchers.Main,
                        block = SendAccountStatus(accountServerHash, model, login, null)
                    )
                }
                return
            }

            val passByte = target.password
            // With a password but no record, isMT4 is passed as false.
            connectToAccount(login, serverHash, passByte, null, true, null, false, false)
        } else {
            val model = useCase.owner
            if (!DebugFlags.enabled) {
                (model as ViewModel).viewModelScope.launch(block = StartupAnalytics(model, null, 3.toByte()))
            }
        }
    }
}
