/*
 * A suspend function object that a coroutine scope runs to make one account connection through the
 * terminal's network.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.terminal.Terminal

/**
 * Logs in to an account of the server named by its hash, with the password typed on the account
 * type screen; [savePassword] keeps the password with the account, [clientLogin] marks a client
 * ("cl") login. Without a terminal nothing is sent and the result is null.
 */
class LoginTask(
    private val login: Long,
    private val serverHash: ByteArray,
    private val password: String,
    private val savePassword: Boolean,
    private val clientLogin: Boolean
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val terminal = Terminal.getInstance() ?: return null
        // The two nulls and the true are the same for every login made by this task; only the
        // login, hash, password and both flags vary. The connection's result is returned
        // unchanged.
        return terminal.network.connectToAccount(login, serverHash, password, null, savePassword, null, true, clientLogin)
    }
}
