/*
 * Launched as a suspend block per view pair: it picks a state flow of the fragment's view model by
 * kind and collects it into a ViewPairCollector.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows two views of the payment details sheet together (FragmentSetupCoroutine kind 1): kind 1
 * the confirm button with the space between it and reject, which follow the view model's
 * secondary state (the invoice's confirm/reject pair); kind 2 the invoice label with its link,
 * which follow its invoice state. PaymentLoadBlock sets both.
 */
class ViewPairCoroutine(
    private val fragment: PaymentDetailsFragment,
    private val first: View,
    private val second: View,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Kind 1 follows the secondary button state; any other kind follows the invoice state.
        val state = if (kind.toInt() == 1) viewModel.secondaryButtonState else viewModel.invoiceState
        // collect suspends for as long as the flow emits, so the views track the state until the
        // launching scope is cancelled.
        state.collect(ViewPairCollector(first, second, kind.toInt()))
    }
}
