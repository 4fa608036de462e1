/*
 * invoke runs run as a suspend block on the given continuation and returns either its result or
 * the suspension marker. run reads and writes the repository's shared pendingRequests and liveKeys
 * maps.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * Makes the logo request of a symbol (kind 15) on the repository's workers, keeps it as the
 * symbol's live logo and serves the rows that asked for it meanwhile (requests, queued in
 * pendingRequests under the symbol). Launched as a suspend block.
 */
class LogoLoadCoroutine(
    private val repository: LogoRepository,
    private val symbol: String,
    private val requests: List<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun run() {
        val logo: Logo? = try {
            withContext(repository.dispatcher) { repository.terminalRequestFn(symbol) }
        } finally {
            // The symbol leaves pendingRequests even when the request throws. In that case the
            // exception propagates, and none of the waiting requests is called.
            repository.pendingRequests.remove(symbol)
        }
        if (logo != null) {
            // Only a found logo is stored; a null result leaves any earlier entry for the symbol
            // unchanged.
            repository.liveKeys[symbol] = logo
        }
        for (request in requests) {
            request as BitmapRequest
            // Each waiting request is called exactly once, with the logo or with null.
            if (logo != null) request.request(logo) else request(null)
        }
    }
}
