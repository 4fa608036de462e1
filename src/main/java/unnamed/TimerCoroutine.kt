/*
 * Runs as a coroutine body: it sends the terminal's passkey-create request on the IO dispatcher
 * and passes the outcome to the view model's refresh. With no terminal or no network, the request
 * counts as false.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal

/**
 * Work of the passkeys screen's view model started from its dialogs: asks the trade server to
 * create a passkey for the account, and shows the list as waiting while the server answers.
 */
class TimerCoroutine(
    @JvmField val viewModel: Timer,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requested = withContext(Dispatchers.IO) {
            Terminal.getInstance()?.network?.networkPasskeyRequestCreate() ?: false
        }
        // true shows the list as waiting and starts its timed task; false clears the waiting
        // state.
        viewModel.refresh(requested)
    }
}
