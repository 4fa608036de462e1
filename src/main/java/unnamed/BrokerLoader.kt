/*
 * Runs as a suspend lambda in a coroutine. In order, it reads the servers from the current
 * UiState, filters them for a demo account, starts the matching registration and only then sends
 * the event.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.types.ServerRecord

/**
 * The demo (demo true) or real button of the account type screen: hands the broker's servers
 * loaded into the view model's state on to the registration, as a BrokerInfo2 event that opens the
 * personal data step (AccountTypeHandler). A demo account is opened only on servers that allow
 * demo accounts. The registration is started on those servers first (its state, and the groups it
 * loads for them), as allocate and the personal data step's groups need it.
 */
class BrokerLoader(
    private val viewModel: SessionViewModel,
    private val brokerName: String,
    private val demo: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The casts throw if the state is not a UiState or its servers are not ServerRecords.
        val state = viewModel.state.value as UiState
        @Suppress("UNCHECKED_CAST")
        val servers = state.servers as List<ServerRecord>
        // E.g. three servers, one with demoEnable: demo passes just that one, real passes all
        // three.
        val offered = if (demo) servers.filter { it.demoEnable } else servers
        val registration = AccountRegistration.getInstance()
        if (demo) registration.startDemoRegistration(offered) else registration.startRealRegistration(offered)
        // send suspends if the events channel cannot take the event yet.
        viewModel.events.send(BrokerInfo2(brokerName, offered, demo))
    }
}
