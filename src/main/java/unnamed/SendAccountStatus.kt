/*
 * When invoked, it casts model to the startup controller and calls navigateToServer with the login
 * and the hash, which may be null. Any other model type makes the cast throw ClassCastException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Run at start for an account that needs a password: opens the login form of that account on
 * the server with the given hash. [model] is the startup controller.
 */
class SendAccountStatus(
    private val serverHash: ByteArray?,
    private val model: Any?,
    private val login: Long,
    private val session: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (model as TerminalStartupController).navigateToServer(login, serverHash)
    }
}
