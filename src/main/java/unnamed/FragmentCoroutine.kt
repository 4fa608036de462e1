/*
 * Collects the view model's amount input state while the calling scope lives, writing each text
 * into the available funds view and then recolouring it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment

/**
 * The payment method screen's available funds line (kind 26): shows each balance text the
 * controller publishes and colours it against the entered amount.
 */
class FragmentCoroutine(
    private val fragment: PaymentMethodFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null view skips the text, but the colour update still runs.
        fragment.getViewModel().amountInputState.collect { text ->
            fragment.availableFunds?.text = text as String?
            fragment.updateAvailableFundsColor()
        }
    }
}
