/*
 * Packages one account operation on AccountManager2 as a suspend lambda over a CoroutineScope, so
 * that the login, server hash and server name reach whichever action kind selects.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class PageFetchCoroutine(
    private val manager: AccountManager2,
    private val login: Long,
    private val serverHash: ByteArray,
    private val serverName: String,
    private val session: Any?,
    // Selects which of the bundled actions invoke() runs.
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds 0 and 1 call the manager directly; 2 and every other value send a request object
        // on manager.channel, so any byte above 2 sends DeleteClientAccountRequest.
        when (kind.toInt()) {
            0 -> manager.switchAccount(login, serverHash, serverName)
            1 -> manager.syncAccountState(login, serverHash, serverName)
            2 -> manager.channel.send(DeleteAccountArgs(login, serverName, serverHash))
            else -> manager.channel.send(DeleteClientAccountRequest(login, serverName, serverHash))
        }
    }
}
