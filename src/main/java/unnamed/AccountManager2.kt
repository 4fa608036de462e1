/*
 * Tracks which login the accounts screens treat as active and builds the entity that the details
 * screen shows. Every public method writes activeLogin, and reset also rebuilds the entity and
 * publishes it through account. Terminal and AccountsBase are singletons read again on each call.
 * Without a terminal, switchAccount changes nothing and the other methods give 0 or null.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeInfoRecord

/**
 * The view model of the accounts screens: connects to a chosen account, tracks the login that is
 * active, passes account events (delete requests) to the screen through [channel], and reads the
 * account logged in for the account details ([account]).
 */
class AccountManager2(
    @JvmField val host: AccountProvider,
    private val cacheLoader: CacheLoader
) : CloseableStore() {

    /** The login of the account the terminal is connected to, 0 when none. */
    @JvmField
    var activeLogin: Long = 0L

    /**
     * The channel is buffered, so a send suspends only once the buffer is full, and events queue
     * while the screen is not collecting.
     */
    @JvmField
    val channel: Channel<Any> = Channel(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to only one collector, so an event is handled once even when
     * several collectors are active.
     */
    @JvmField
    val eventsFlow: Flow<Any> = channel.receiveAsFlow()

    /** The account logged in as the account details show it, null when there is none ([reset]). */
    @JvmField
    val account = MutableStateFlow<AccountEntity?>(null)

    /**
     * Connects to the stored account with its saved credentials; an account that is not stored
     * is left alone.
     */
    suspend fun switchAccount(login: Long, serverHash: ByteArray, serverName: String) {
        // Without a terminal or a stored record the method returns before activeLogin changes.
        val terminal = Terminal.getInstance() ?: return
        val record = AccountsBase.getInstance().accountsGet(login, serverHash) ?: return
        // activeLogin is set before the connect is requested, so it names the chosen login while
        // the connection is still being made.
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

    /** Takes the active login from the terminal, 0 with no terminal, and reads its account again. */
    fun reset() {
        activeLogin = Terminal.getInstance()?.network?.networkAccountCurrentLogin() ?: 0L
        // MutableStateFlow skips a value equal to the current one, so collectors hear of it only
        // when the rebuilt entity differs.
        account.value = currentAccount()
    }

    /**
     * The terminal's current account with what the terminal knows of it: the live balance, access
     * point, hedging and OTP while it is connected, the stored deposit otherwise.
     */
    private fun currentAccount(): AccountEntity? {
        val terminal = Terminal.getInstance() ?: return null
        val record = AccountsBase.getInstance()?.accountCurrent() ?: return null
        val network = terminal.network
        // Both the live login and the server hash bytes must match the stored record.
        // contentEquals compares the array contents, not the array identity.
        val online = network.networkAccountCurrentLogin() == record.login && record.serverHash.contentEquals(network.networkServerHash())
        val status = if (online) network.networkConnectionStatus() else 0
        val info = TradeInfoRecord()
        val balance = StringBuilder()
        // The live balance is used only when the status is 3 or more and tradeGetInfo fills info.
        // Offline the status is 0, so, for example, status 0 or 2 formats record.deposit with the
        // account's currency digits.
        FormatUtils.appendGrouped(balance, if (status >= 3 && terminal.tradeGetInfo(info)) info.balance else record.deposit, record.currencyDigits.toInt())
        val server = ServersBase.get(record.serverHash)
        // Falls back to the record's own server name when ServersBase does not know the hash.
        val serverName = server?.name ?: record.server
        // OTP and hedging count only while online. Missing name, company, currency or email become
        // empty strings.
        return AccountEntity(
            record, true, status, status >= 3, online && network.networkAccountsCurrentIsOTPAllowed(),
            "${record.login} \u2014 $serverName", record.name ?: "", record.company ?: "", balance.toString(),
            record.currency ?: "", record.email ?: "", "", network.networkAccessPointName() ?: "",
            record.login, serverName, record.serverHash, server?.icon,
            !record.isClient() && !record.isClientAccount(), record.demo, record.isReadOnly(), record.contest,
            record.preliminary, record.real, terminal.tradeNotificationEnabled(), record.links,
            record.accountType, record.clientLogin, online && terminal.tradeAllowedHedge()
        )
    }
}
