/*
 * Keeps two StateFlows for the payments screen, the payments in events and the balance text in
 * updates, and fills both in refresh. refresh launches in viewModelScope, loads the whole payment
 * list on the IO dispatcher, and then builds the balance text back in the launching context. The
 * four listeners ignore their three arguments, so each of their events leads to the same full
 * refresh. A new refresh does not wait for one already running.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeInfoRecord
import net.syronix.payments.Payment
import net.syronix.payments.PaymentBase
import net.syronix.ui.EventListener

/**
 * The payments screen's model: the payment history and the balance line. The terminal publishes
 * changes of wallets (81), history (82), transactions (83) and payment status (84); each of them
 * reloads both.
 */
class Throttle(val host: TerminalHelper?) : CloseableStore() {
    @JvmField
    val paymentsManager = PaymentBase()

    /**
     * Starts as an empty list, so collectors see no payments until the first refresh has finished.
     */
    private val paymentsMutable = MutableStateFlow<List<Payment>>(emptyList())
    /** The payment history, newest first. */
    val events: StateFlow<List<Payment>> = paymentsMutable.asStateFlow()

    /**
     * Starts empty, so the balance line is blank until the first refresh.
     */
    private val balanceMutable = MutableStateFlow("")
    /** The account balance with its currency, e.g. "1 000.00 USD". */
    val updates: StateFlow<String> = balanceMutable.asStateFlow()

    @JvmField
    val walletsListener = EventListener { _, _, _ -> refresh() }
    @JvmField
    val historyListener = EventListener { _, _, _ -> refresh() }
    @JvmField
    val transactionsListener = EventListener { _, _, _ -> refresh() }
    @JvmField
    val statusListener = EventListener { _, _, _ -> refresh() }

    fun refresh() {
        viewModelScope.launch {
            paymentsMutable.value = withContext(Dispatchers.IO) {
                // The count from getPaymentTotal() is read first and passed together with 0, so
                // one call covers the whole history as counted at that moment.
                paymentsManager.getPayments(0, paymentsManager.getPaymentTotal())
            }
            balanceMutable.value = balanceText()
        }
    }

    private fun balanceText(): String {
        val tradeInfo = TradeInfoRecord()
        // With no terminal, the record keeps its constructed values.
        Terminal.getInstance()?.tradeGetInfo(tradeInfo)
        val balance = FormatUtils.formatGroupedString(tradeInfo.digits, tradeInfo.balance).toString()
        // With no current account the currency is empty, so the result ends in a space, e.g. "1
        // 000.00 ".
        val currency = AccountsBase.getInstance().accountCurrent()?.currency ?: ""
        return String.format("%s %s", balance, currency)
    }
}
