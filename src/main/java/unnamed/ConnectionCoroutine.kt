/*
 * Runs as a coroutine body. Each invocation calls resetLoginSession on the manager once, whatever
 * the kind, and returns nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Ends the login attempt of [manager] once the connection settled: connected during a login
 * (kind 1) or dropped after an account update (kind 0).
 */
class ConnectionCoroutine(
    private val manager: TerminalAccountManager,
    private val completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.resetLoginSession()
    }
}
