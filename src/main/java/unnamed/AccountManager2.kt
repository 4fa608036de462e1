package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal

/**
 * The view model of the accounts screens: connects to a chosen account, tracks the login that is
 * active, and passes account events (delete requests) to the screen through [channel].
 */
class AccountManager2(
    @JvmField val host: AccountProvider,
    private val cacheLoader: CacheLoader
) : CloseableStore() {

    /** The login of the account the terminal is connected to, 0 when none. */
    @JvmField
    var activeLogin: Long = 0L

    @JvmField
    val channel: Channel<Any> = Channel(Channel.BUFFERED)

    @JvmField
    val eventsFlow: Flow<Any> = channel.receiveAsFlow()

    /**
     * Connects to the stored account with its saved credentials; an account that is not stored
     * is left alone.
     */
    suspend fun switchAccount(login: Long, serverHash: ByteArray, serverName: String) {
        val terminal = Terminal.getInstance() ?: return
        val record = AccountsBase.getInstance().accountsGet(login, serverHash) ?: return
        activeLogin = login
        terminal.network.connectToAccount(login, serverHash, null, null, true, null, false, record.isClient())
    }

    /**
     * Takes the active login from the terminal again once the account's connection has changed;
     * the login stays active only while the terminal is connected to that account on that server.
     */
    suspend fun syncAccountState(login: Long, serverHash: ByteArray, serverName: String) {
        val terminal = Terminal.getInstance()
        val current = terminal?.network?.networkAccountCurrentLogin() ?: 0L
        activeLogin = if (current == login && serverHash.contentEquals(terminal?.network?.networkServerHash())) login else current
    }

    /**
     * The user goes online with another account: the terminal leaves its current account for the
     * login, so no login is active until [syncAccountState] takes the new connection.
     */
    fun onGoOnline() {
        activeLogin = 0L
    }

    /** Takes the active login from the terminal, 0 with no terminal. */
    fun reset() {
        activeLogin = Terminal.getInstance()?.network?.networkAccountCurrentLogin() ?: 0L
    }
}
