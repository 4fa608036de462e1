package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.DemoResultRecord
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.tools.Journal
import net.syronix.ui.Publisher

class AddAccountViewModel(private val host: CacheLoader) : CloseableStore() {

    private val loginMutable = StateFlowFactory.create("")
    private val loginFlow = FlowAdapter2(loginMutable)

    private val passwordMutable = StateFlowFactory.create("")
    private val passwordFlow = FlowAdapter2(passwordMutable)

    private val serverMutable = StateFlowFactory.create(null)
    private val serverFlow = FlowAdapter2(serverMutable)

    private val hashMutable = StateFlowFactory.create(null)
    private val hashFlow = FlowAdapter2(hashMutable)

    private val nameMutable = StateFlowFactory.create("")
    private val nameFlow = FlowAdapter2(nameMutable)

    private val commentMutable = StateFlowFactory.create("")
    private val commentFlow = FlowAdapter2(commentMutable)

    private val statusMutable = StateFlowFactory.create(IdleAccountState)
    private val statusFlow = FlowAdapter2(statusMutable)

    private val scope = CallbackDispatcher(this, 1.toByte())

    /**
     * The pending one-shot event for the screen: a registration result code (ResultCodeEvent) is
     * put here only while no earlier event is still pending.
     */
    @JvmField
    val events = StateFlowFactory.create(null)

    private var enabled = false

    init {
        // The allocation's answer (event 22), after the registration took its result code.
        Publisher.subscribe(22, scope)
    }

    override fun onCleared() {
        Publisher.unsubscribe(22, scope)
    }

    suspend fun addAccount(
        record: DemoResultRecord,
        serverRecord: ServerRecord?
    ) {
        // A missing server or terminal is only journaled. Status stays unchanged and no connection
        // is attempted.
        if (serverRecord == null) {
            Journal.add("allocation_result", "Can't add account. Current server is null.")
            return
        }

        val terminal = Terminal.getInstance()
        if (terminal == null) {
            Journal.add("allocation_result", "Can't add account. Terminal is null.")
            return
        }

        val connectedUser = terminal.network.networkAccountCurrentLogin()
        // Connects only when the current login differs from the record's login, so an already
        // connected account is not reconnected.
        if (connectedUser != record.login) {
            terminal.network.connectToAccount(
                record.login,
                serverRecord.hash,
                record.masterPassword,
                null,
                true,
                null,
                true,
                false
            )
        }

        // Completion is reported for both paths, whether a connection was started or the account
        // was already connected.
        statusMutable.updateState(null, CompletedState2(record))
    }

    /**
     * The allocation result screen's states, in the order its collectors take them
     * (AllocationResultCoroutine kinds 0 to 6): login, master password, server, investor password
     * (hash), account name, account type (comment) and the adding status.
     */
    fun states(): List<StateFlow<Any?>> =
        listOf(loginFlow, passwordFlow, serverFlow, hashFlow, nameFlow, commentFlow, statusFlow)

    /**
     * Takes the registration's allocation result (its loader's value): the states show the new
     * account, and the first result with a login adds it to the terminal and logs in to it. A null
     * record (none yet, or the allocation failed) leaves the login and passwords empty; the server,
     * name and account type are the registration's own.
     */
    fun takeResult(registration: AccountRegistration, record: DemoResultRecord?) {
        val server = registration.selectedServer
        loginMutable.value = if (record != null) record.login.toString() else ""
        passwordMutable.value = record?.masterPassword ?: ""
        hashMutable.value = record?.investorPassword
        serverMutable.value = server
        // the account name as the allocation request sent it
        val first = registration.firstName ?: ""
        nameMutable.value = if (registration.lastName != null) first + " " + registration.lastName else first
        commentMutable.value = registration.group?.name ?: ""
        if (record != null && record.login > 0 && statusMutable.value === IdleAccountState) {
            viewModelScope.launch { addAccount(record, server) }
        }
    }
}
