/*
 * Drives the account-type screen: it loads a broker's servers, checks sign-in input, logs in and
 * picks a demo or real server. Screen state lives in a single StateFlow of UiState, and navigation
 * requests go out once each through a buffered Channel exposed as a Flow. The instance must be
 * added as a lifecycle observer so that onStart subscribes the listener to Publisher topic 48 and
 * onStop removes it. While subscribed, each callback sets showReal and ends loading.
 */
package net.syronix.metatrader5.ui.accounts.fragments.account

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.ui.Publisher
import unnamed.AccountRepository
import unnamed.EventListener

class AccountTypeViewModel(
    private val repository: AccountRepository,
    private val context: Context
) : ViewModel(), DefaultLifecycleObserver {

    data class UiState(
        val servers: List<ServerRecord> = emptyList(),
        val showDemo: Boolean = false,
        val showReal: Boolean = false,
        val isLoading: Boolean = false,
        val loginError: String? = null,
        val passwordError: String? = null,
        val serverError: String? = null
    )

    sealed class Event {
        data object Accounts : Event()
        data class PersonalData(
            val brokerName: String,
            val server: ServerRecord,
            val isDemo: Boolean
        ) : Event()
    }

    /**
     * Starts in loading; in this class only the listener callback sets isLoading back to false.
     */
    private val _uiState = MutableStateFlow(UiState(isLoading = true))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * BUFFERED lets send queue events until the screen collects them, and receiveAsFlow hands each
     * event to one collector only.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = _events.receiveAsFlow()

    private val listener = object : EventListener {
        // Only param1 is read: any nonzero value shows the real option. The update is launched in
        // viewModelScope, so it stops once the ViewModel is cleared.
        override fun onEvent(param3: Any?, param1: Int, param2: Int) {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(showReal = param1 != 0, isLoading = false)
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Must be paired with the unsubscribe in onStop, using the same topic and listener
        // instance.
        Publisher.subscribe(48, listener)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Publisher.unsubscribe(48, listener)
    }

    fun checkConnection(brokerName: String?) {
        viewModelScope.launch {
            when {
                // A null or empty broker name sets a connection error and still sends the screen
                // back to Accounts.
                brokerName.isNullOrEmpty() -> {
                    _uiState.update {
                        it.copy(serverError = context.getString(R.string.connection_failed))
                    }
                    _events.send(Event.Accounts)
                }
                else -> {
                    // showDemo is true if any server allows demo; for example,
                    // [A(demoEnable=false), B(demoEnable=true)] gives true. isLoading stays true
                    // until the listener reports.
                    val servers = repository.loadServers(brokerName)
                    _uiState.update {
                        it.copy(
                            servers = servers,
                            showDemo = servers.any { server -> server.demoEnable },
                            isLoading = true
                        )
                    }
                    repository.saveServers(servers)
                }
            }
        }
    }

    fun signIn(login: String?, password: String?, server: Any?, demo: Boolean) {
        viewModelScope.launch {
            // On invalid input nothing is sent; the !!, toLong and cast below rely on validate
            // having passed.
            if (!validate(login, password, server)) return@launch
            repository.login(
                login!!.toLong(),
                password!!,
                (server as ServerRecord).hash,
                demo
            )
            _events.send(Event.Accounts)
        }
    }

    fun selectDemoServer(brokerName: String) {
        viewModelScope.launch {
            val servers = repository.loadServers(brokerName)
            // Takes the first server in list order that allows demo; if there is none, an error is
            // shown and no event is sent.
            val demoServer = servers.firstOrNull { it.demoEnable }
            if (demoServer == null) {
                _uiState.update {
                    it.copy(serverError = context.getString(R.string.ret_auth_demo_disabled))
                }
                return@launch
            }
            repository.saveDemoServers(servers)
            _events.send(Event.PersonalData(brokerName, demoServer, isDemo = true))
        }
    }

    fun selectRealServer(brokerName: String) {
        viewModelScope.launch {
            val servers = repository.loadServers(brokerName)
            // Prefers the first non-demo server, then falls back to the first server of any kind,
            // so the result is null only for an empty list.
            val realServer = servers.firstOrNull { !it.demoEnable } ?: servers.firstOrNull()
            if (realServer == null) {
                _uiState.update {
                    it.copy(serverError = context.getString(R.string.ret_auth_real_disabled))
                }
                return@launch
            }
            repository.saveRealServers(servers)
            _events.send(Event.PersonalData(brokerName, realServer, isDemo = false))
        }
    }

    /**
     * Every check runs even after one fails, so all field errors show at once. Errors are cleared
     * first so that stale messages from an earlier try are removed. For example, login "12a" fails
     * toLongOrNull and sets loginError.
     */
    private fun validate(login: String?, password: String?, server: Any?): Boolean {
        // Clear previous errors
        _uiState.update { it.copy(loginError = null, passwordError = null, serverError = null) }

        var isValid = true
        if (login.isNullOrBlank() || login.toLongOrNull() == null) {
            _uiState.update { it.copy(loginError = context.getString(R.string.login_required)) }
            isValid = false
        }
        if (password.isNullOrBlank()) {
            _uiState.update { it.copy(passwordError = context.getString(R.string.password_required)) }
            isValid = false
        }
        // The !is test alone already rejects null.
        if (server == null || server !is ServerRecord) {
            _uiState.update { it.copy(serverError = context.getString(R.string.required_field)) }
            isValid = false
        }
        return isValid
    }
}
