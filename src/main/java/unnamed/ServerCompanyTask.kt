/*
 * Sends exactly one event on the view model's event channel per invoke, suspending while the
 * channel cannot take it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the open-account dialog of the campaign's broker: kind 2 sends the broker's company name
 * (shown while its server's groups load); any other kind tells that no broker came with the
 * campaign.
 */
class ServerCompanyTask(
    private val viewModel: NewsViewModel,
    private val company: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 2 with a null company also falls to the else branch and reports no offered server.
        if (kind.toInt() == 2 && company != null) {
            viewModel.eventChannel.send(company)
        } else {
            viewModel.eventChannel.send(NoOfferedServer)
        }
    }
}
