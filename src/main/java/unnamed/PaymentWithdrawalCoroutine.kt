/*
 * Runs as a suspending block in the view model. It asks payment.cancel for the id in lastPaidAt,
 * then sends exactly one event with the outcome on eventChannel.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The details screen's primary button: cancels the shown payment (its id in lastPaidAt) and tells
 * the screen, which closes on InvoiceCancelEvent and stays open on an InvoiceException.
 */
class PaymentWithdrawalCoroutine(
    private val owner: ChartDataViewModel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a payment id nothing is sent and no event is emitted.
        val id = owner.lastPaidAt ?: return
        // A false result from cancel gives a fixed message, with no detail of why the cancel
        // failed.
        if (owner.payment.cancel(id)) {
            owner.eventChannel.send(InvoiceCancelEvent)
        } else {
            owner.eventChannel.send(InvoiceException("Can't cancel payment"))
        }
    }
}
