package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeInfoRecord

private suspend fun PaymentController.storeInvoice() {
    paymentBase.getInvoiceRecord()?.let { invoice ->
        environment.invoices[invoice.payment.recordId] = invoice
        mutableState.emit(InvoiceEvent(invoice))
    }
}

private suspend fun PaymentController.markProcessing() {
    mutableState.emit(ProcessingStatus(true))
}

private suspend fun PaymentController.refreshBalance() {
    val tradeInfo = TradeInfoRecord()
    // With no terminal instance, tradeInfo keeps its constructed digits for formatting.
    Terminal.getInstance()?.tradeGetInfo(tradeInfo)

    val balance = getTradeBalance()
    val formattedBalance = FormatUtils.formatGroupedString(tradeInfo.digits, balance).toString()
    val currency = currentAccount?.currency ?: ""
    val balanceText = String.format("%s %s", formattedBalance, currency)

    amountInputState.emit(balanceText)

    // Re-evaluate whether the current request may be submitted
    currentItem?.let { request ->
        // The same test as initRequest: required fields, amount limits and a connected terminal.
        val isValid = PaymentController.allRequiredFieldsFilled(request)
                && isAmountInRange(request)
                && request.online
        // Only call updateRequest when the flag actually changes, so an unchanged request is not
        // pushed again.
        if (request.valid != isValid) {
            updateRequest(request.copy(valid = isValid))
        }
    }
}

private suspend fun PaymentController.syncInBackground() {
    withContext(Dispatchers.IO) {
        refreshBalance()
    }
}

/**
 * The payment screen's background steps, one per kind: 1 marks an operation as processing, 2
 * stores the invoice the server sent, and any other kind refreshes the available balance and the
 * request's validity.
 */
class PaymentSyncCoroutine(
    private val controller: PaymentController,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (kind.toInt()) {
            1 -> controller.markProcessing()
            2 -> controller.storeInvoice()
            else -> controller.syncInBackground()
        }
    }
}
