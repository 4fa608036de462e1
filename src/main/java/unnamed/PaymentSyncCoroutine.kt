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
    val currency = getCurrentAccount()?.currency ?: ""
    val balanceText = String.format("%s %s", formattedBalance, currency)

    amountInputState.emit(balanceText)

    // Re-evaluate whether the current request may be submitted
    currentRequest?.let { request ->
        val isValid = request.allRequiredFieldsFilled()
                && request.isAmountInRange()
                && request.isConfirmed
        // Only call updateRequest when the flag actually changes, so an unchanged request is not
        // pushed again.
        if (request.canSubmit != isValid) {
            updateRequest(request.copy(canSubmit = isValid))
        }
    }
}

private suspend fun PaymentController.syncInBackground() {
    withContext(Dispatchers.IO) {
        refreshBalance()
    }
}
