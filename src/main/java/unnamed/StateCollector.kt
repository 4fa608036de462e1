/*
 * Collects one of the view model's two flows, chosen by kind, and passes each value to a
 * PaymentEventHandler of the matching variant. collect keeps invoke suspended while the flow is
 * collected, so each kind needs its own instance and coroutine. Cancelling the scope ends the
 * collection.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The payment details sheet's two collections (FragmentSetupCoroutine kind 1): kind 0 hands the
 * view model's invoice events to PaymentEventHandler 0, any other kind hands the loaded payment to
 * PaymentEventHandler 1, which fills the sheet.
 */
class StateCollector(
    private val fragment: PaymentDetailsFragment,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        if (kind.toInt() == 0) {
            viewModel.events.collect(PaymentEventHandler(fragment, 0))
        } else {
            viewModel.result.collect(PaymentEventHandler(fragment, 1))
        }
    }
}
