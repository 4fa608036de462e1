/*
 * Runs in a coroutine. It fetches the broker's servers from the local store on the IO dispatcher,
 * then publishes a new UiState built from those servers and the current state. The login and
 * password errors carry over, and the fourth argument is always false.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.types.ServerRecord

/**
 * Loads the servers of the broker the account type screen was opened for into the view model's
 * state: the server list, the demo button when one of them allows demo accounts, the real button
 * when there is any server. Without a broker name the list stays empty.
 */
class BrokerQueryTask(
    private val brokerName: String?,
    private val viewModel: SessionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both a null and an empty name skip the lookup.
        val servers: List<ServerRecord> = if (brokerName.isNullOrEmpty()) {
            emptyList()
        } else {
            // Runs off the caller's thread; a null list from the store is treated as empty.
            withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                (ServersBase.getInstance().listBrokerServers(brokerName) as List<ServerRecord>?) ?: emptyList()
            }
        }
        // The current state is read after the IO work, so errors set in the meantime are kept.
        val current = viewModel.state.value as UiState
        // E.g. two servers, neither with demoEnable: demo is false, real is true.
        viewModel.state.setStateValue(
            UiState(
                servers,
                servers.any { it.demoEnable },
                servers.isNotEmpty(),
                false,
                current.loginError,
                current.passwordError
            )
        )
    }
}
