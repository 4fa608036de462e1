package unnamed

private class InvoiceConfirmCoroutine(
    private val owner: InvoiceViewModel,
    private val confirmKind: Byte,
) : SuspendFunction {
    override suspend operator fun invoke() {
        // Without an invoice id nothing is sent and no event is emitted.
        val payment = owner.invoiceId ?: return
        // Kind 0 confirms and any other kind rejects. The same kind picks the success event and
        // the error text.
        val actionResult =
            if (confirmKind.toInt() == 0) {
                owner.invoiceService.confirm(payment)
            } else {
                owner.invoiceService.reject(payment)
            }

        // A false result is reported as an InvoiceException event, not thrown.
        if (actionResult) {
            owner.events.emit(
                if (confirmKind.toInt() == 0) {
                    InvoiceConfirmedEvent
                } else {
                    InvoiceRejectedEvent
                },
            )
        } else {
            owner.events.emit(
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
