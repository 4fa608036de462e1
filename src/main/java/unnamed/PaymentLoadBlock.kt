/*
 * Runs as a suspending block that looks up the payment by id and publishes it, along with the
 * flags derived from it, to the view model's state holders. loadingState is set true first and
 * false last, so progress shows around the lookup.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.payments.PaymentState

/**
 * Loads the payment of the details sheet (kind 2, run on the IO dispatcher in the view model's
 * scope; the only kind the project starts) into the view model's result, and sets which actions
 * the sheet offers. An invoice is a deposit of wallet type 500 (PaymentFieldUtils); while a
 * payment is pending (up to LOCKED, as the payment list reads it), an invoice can be confirmed or
 * rejected (secondary state) and any other payment cancelled (primary state); an invoice always
 * shows its link. A payment the terminal does not know sets the error state.
 */
class PaymentLoadBlock(
    private val viewModel: ChartDataViewModel,
    private val paymentId: Long?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no payment id it returns before touching any state, so loading is never shown.
        val id = paymentId ?: return
        viewModel.loadingState.value = true
        val payment = viewModel.payment.findPayment(id)
        val invoice = payment != null && PaymentFieldUtils.isDepositPayment(payment)
        val pending = payment != null && payment.state <= PaymentState.LOCKED
        viewModel.resultState.value = payment
        // The two buttons never show together, and neither shows for a missing payment, because
        // pending is then false. Example: a pending invoice gets only the secondary button.
        viewModel.primaryButtonState.value = pending && !invoice
        viewModel.secondaryButtonState.value = pending && invoice
        viewModel.invoiceState.value = invoice
        viewModel.errorState.value = payment == null
        viewModel.loadingState.value = false
    }
}
