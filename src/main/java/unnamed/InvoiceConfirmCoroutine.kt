/*
 * Runs either a confirm or a reject of the owner's last paid invoice and reports the outcome on
 * the owner's event channel. A confirmKind of 0 confirms and any other value rejects. The same
 * choice picks the success event or the failure message.
 */
package unnamed

class InvoiceConfirmCoroutine(
    private val owner: ChartDataViewModel,
    completion: kotlin.coroutines.Continuation<*>?,
    private val confirmKind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // With no lastPaidAt, it returns without calling the payment service or sending any event.
        val payment = owner.lastPaidAt ?: return
        val actionResult =
            if (confirmKind.toInt() == 0) {
                owner.payment.confirmInvoice(payment)
            } else {
                owner.payment.rejectInvoice(payment)
            }

        // A false result is sent as an InvoiceException event, not thrown, so failures arrive on
        // the same channel as successes.
        if (actionResult) {
            owner.eventChannel.send(
                if (confirmKind.toInt() == 0) {
                    InvoiceConfirmedEvent
                } else {
                    InvoiceRejectedEvent
                },
            )
        } else {
            owner.eventChannel.send(
                InvoiceException(
                    if (confirmKind.toInt() == 0) {
                        "Can't confirm invoice"
                    } else {
                        "Can't reject invoice"
                    },
                ),
            )
        }
    }
}
