/*
 * Drives a deposit or withdrawal screen: it completes an AccountState request with currency,
 * limits, fee and validity, and reports operation results through a shared flow. updateRequest
 * runs initRequest in viewModelScope, then stores the request as currentItem and emits it on
 * mutableState. Limits come from the wallet's per-currency settings and, for withdrawals, are
 * capped by the terminal's trade balance. operationType decides deposit versus withdrawal for
 * limits and default amounts, while request.deposit decides which fields and commissions apply.
 * pendingOperation holds the awaited operation id; the completion and failure handlers act only on
 * a matching id and clear it.
 */
package unnamed

import java.util.Locale
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.metatrader5.types.TradeInfoRecord
import net.syronix.payments.CurrencyConverter
import net.syronix.payments.Payment
import net.syronix.payments.PaymentBase
import net.syronix.payments.PaymentCommission

class PaymentController(
    val host: TerminalHelper?,
    val environment: InvoiceCache
) : CloseableStore() {
    @JvmField
    val paymentBase = PaymentBase()
    /**
     * Id of the operation awaiting a result, with 0 meaning none; onOperationCompleted and
     * reportOperationFailure ignore any other id.
     */
    @JvmField
    var pendingOperation = 0
    @JvmField
    var currentItem: AccountState? = null
    @JvmField
    var operationType = PaymentFilter.NONE

    /**
     * Falls back to 0 when there is no default locale.
     */
    @JvmField
    val localeId: Int = Locale.getDefault()?.let {
        LocaleUtils.getLanguageId(LocaleUtils.getIso3Language(it))
    } ?: 0

    /**
     * Events for the payment screen, e.g. ProcessingStatus; each goes to the collectors of the
     * moment.
     */
    val mutableState = MutableSharedFlow<Any>()
    val state = mutableState.asSharedFlow()

    val amountInputState = VersionState("0")
    val amountValidator = FlowAdapter2(amountInputState)

    @JvmField
    val event85Listener = PaymentActionListener(this, 0)
    @JvmField
    val event77Listener = PaymentActionListener(this, 1)
    @JvmField
    val event78Listener = PaymentActionListener(this, 2)
    @JvmField
    val event79Listener = PaymentActionListener(this, 3)
    @JvmField
    val event76Listener = PaymentActionListener(this, 4)
    @JvmField
    val event80Listener = PaymentActionListener(this, 5)
    @JvmField
    val event1Listener = PaymentActionListener(this, 6)
    @JvmField
    val event29Listener = PaymentActionListener(this, 7)

    /**
     * Looked up from AccountsBase on every access; nothing is cached here.
     */
    val currentAccount: AccountRecord?
        get() = AccountsBase.getInstance().accountCurrent()

    /**
     * Takes the first wallet currency named after request.country, or after request.currency when
     * country is empty, and reads its deposit or withdrawal limits.
     */
    fun getAmountLimits(request: AccountState): Pair<Double, Double> {
        val limitName = request.country.ifEmpty { request.currency }

        var limitMin = 0.0
        var limitMax = 0.0

        for (currency in request.wallet.currencies) {
            if (currency.name == limitName) {
                if (isDeposit) {
                    limitMin = currency.limitDepositMin
                    limitMax = currency.limitDepositMax
                } else {
                    limitMin = currency.limitWithdrawalMin
                    limitMax = currency.limitWithdrawalMax
                }
                break
            }
        }

        // The negated test also replaces NaN, not just zero and negatives; with no matching
        // currency the result is (1.0, 9999999999.0).
        if (!(limitMin > 0.0)) limitMin = 1.0
        if (!(limitMax > 0.0)) limitMax = 9_999_999_999.0

        return Pair(limitMin, limitMax)
    }

    suspend fun getDefaultAmount(request: AccountState): Double {
        val amount = request.defaultAmount
        // A positive value already on the request wins over any stored payment.
        if (amount > 0.0) return amount

        // Loads every stored payment on the IO dispatcher, but only the first one's userAmount is
        // used; with none, 1000.0 is the default.
        val payments = withContext(Dispatchers.IO) { paymentBase.getPayments(0, paymentBase.getPaymentTotal()) }
        val payment = payments.getOrNull(0) as Payment?

        val defaultAmount = payment?.userAmount ?: 1000.0

        if (isDeposit) {
            return defaultAmount
        }

        // For withdrawals the candidate is compared with the balance-capped maximum: 1000 with a
        // balance of 600 gives max 600, so the minimum is returned.
        val (limitMin, limitMax) = getAvailableLimits(request)

        // An amount above the allowed maximum falls back to the minimum
        return if (defaultAmount < limitMax) defaultAmount else limitMin
    }

    /**
     * Deposits get the wallet limits unchanged; withdrawals keep the minimum and lower the maximum
     * to the trade balance.
     */
    fun getAvailableLimits(request: AccountState): Pair<Double, Double> {
        val (limitMin, limitMax) = getAmountLimits(request)

        if (isDeposit) {
            return Pair(limitMin, limitMax)
        }

        val tradeBalance = getTradeBalance()

        val availableMax = if (limitMax > 0.0) {
            min(limitMax, tradeBalance)
        } else {
            tradeBalance
        }

        return Pair(limitMin, availableMax)
    }

    /**
     * Balance capped by free margin while margin is in use, never below 0: balance 1000, margin
     * 200 and marginFree 800 give 800.
     */
    fun getTradeBalance(): Double {
        val tradeInfo = TradeInfoRecord()
        Terminal.getInstance()?.tradeGetInfo(tradeInfo)

        var balance = tradeInfo.balance
        if (tradeInfo.margin != 0.0) {
            balance = min(balance, tradeInfo.marginFree)
        }

        if (balance < 0.0) balance = 0.0

        return balance
    }

    /**
     * Fills in missing request data in a fixed order: name, currency, country, currency list,
     * digits, online and validity flags, fee, and finally the default amount.
     */
    suspend fun initRequest(request: AccountState) {
        if (request.name.isEmpty()) {
            request.name = currentAccount?.currency ?: ""
        }

        val wallet = request.wallet
        val account = currentAccount
        var selectedCurrency = "USD"

        // Currency choice: the account currency if the wallet offers it, else the first offered of
        // USD, EUR and GBP, else the wallet's first currency. A wallet with no currencies uses the
        // account currency, or USD without an account.
        if (wallet.currencies.isNotEmpty()) {
            var found = false

            if (account != null) {
                val accountCurrency = account.currency
                if (hasCurrency(request, accountCurrency)) {
                    selectedCurrency = account.currency
                    found = true
                }
            }

            if (!found) {
                for (currency in listOf("USD", "EUR", "GBP")) {
                    if (hasCurrency(request, currency)) {
                        selectedCurrency = currency
                        found = true
                        break
                    }
                }

                if (!found) {
                    selectedCurrency = wallet.currencies[0].name
                }
            }
        } else if (account != null) {
            account.currency?.let { selectedCurrency = it }
        }

        request.currency = selectedCurrency
        // Country defaults to the chosen currency, so the limit and fee lookups always have a
        // name.
        request.country = request.country.ifEmpty { request.currency }

        // LinkedHashSet drops duplicate names but keeps wallet order.
        val currencies = LinkedHashSet<String>()
        for (currency in wallet.currencies) {
            currencies.add(currency.name)
        }

        // Without wallet currencies the list holds the account currency, or an empty string with
        // no account.
        if (currencies.isEmpty()) {
            currencies.add(currentAccount?.currency ?: "")
        }

        request.currencies = currencies.toList()

        if (request.digits <= 0) {
            request.digits = currentAccount?.currencyDigits?.toInt() ?: 2
        }

        var status = 0
        val terminal = Terminal.getInstance()
        val network = terminal?.network

        if (terminal != null && network != null) {
            status = network.networkConnectionStatus()
        }

        // Only connection status 4 counts as online; with no terminal or network the status stays
        // 0.
        request.online = (status == 4)
        // Valid needs the required fields, an amount within the available limits, and a
        // connection.
        request.valid = (allRequiredFieldsFilled(request) && isAmountInRange(request)) && request.online

        val filter = if (request.deposit) PaymentFilter.DEPOSIT else PaymentFilter.WITHDRAWAL
        // Fee entry needs bit 8 of the wallet actions, a matching deposit field, and no
        // request.request yet.
        request.feeEnabled = (wallet.actions and 8) != 0 &&
                (PaymentFieldUtils.hasDepositField(wallet.fields, filter) && request.request == null)

        var feeCurrency = request.country
        if (feeCurrency.isEmpty()) feeCurrency = request.currency

        var fee = 0.0

        if (request.amount != 0.0 && feeCurrency.isNotEmpty()) {
            var foundCommission: PaymentCommission? = null

            // Takes the first commission in wallet order that fits: entry 1 is skipped for
            // deposits and entry 2 for withdrawals. rangeFrom is inclusive, and rangeTo 0 means no
            // upper bound.
            for (commission in wallet.commissions) {
                if (commission.entry == 1 && request.deposit) continue
                if (commission.entry == 2 && !request.deposit) continue

                if (request.amount < commission.rangeFrom) continue
                if (commission.rangeTo != 0.0 && request.amount > commission.rangeTo) continue

                foundCommission = commission
                break
            }

            if (foundCommission != null) {
                val amount = request.amount
                var commissionCurrency = request.country
                val account = AccountsBase.getInstance().accountCurrent()

                if (account != null) {
                    val accountCurrency = account.currency
                    var commissionValue = 0.0

                    // Mode 0 charges value in account currency, 1 charges value in the request
                    // country, 2 in the commission's currency, and 3 charges value percent of the
                    // amount in account currency. Any other mode clears the currency, leaving fee
                    // 0.
                    when (foundCommission.mode) {
                        0 -> { commissionValue = foundCommission.value; commissionCurrency = accountCurrency }
                        1 -> { commissionValue = foundCommission.value; }
                        2 -> { commissionValue = foundCommission.value; commissionCurrency = foundCommission.currency }
                        3 -> { commissionValue = (foundCommission.value * amount / 100.0); commissionCurrency = accountCurrency }
                        else -> { commissionCurrency = "" }
                    }

                    if (commissionValue != 0.0 && commissionCurrency.isNotEmpty()) {
                        // Clamping example: mode 3 with value 1.5 on amount 200 gives 3.0, which
                        // minimal 5 raises to 5.0 before rounding.
                        if (foundCommission.minimal > 0.0 && commissionValue < foundCommission.minimal) {
                            commissionValue = foundCommission.minimal
                        }

                        if (foundCommission.maximal > 0.0 && commissionValue > foundCommission.maximal) {
                            commissionValue = foundCommission.maximal
                        }

                        // The currency comparison ignores case; a matching currency is only
                        // rounded to the account's digits, any other is first multiplied by
                        // getRateBuy.
                        if (commissionCurrency.lowercase() == accountCurrency.lowercase()) {
                            fee = CurveBuilder.roundToDecimals(account.currencyDigits.toInt(), commissionValue)
                        } else {
                            val converter = CurrencyConverter()
                            val rate = converter.getRateBuy(accountCurrency, commissionCurrency)
                            // A zero rate leaves the fee at 0 rather than converting.
                            if (rate != 0.0) {
                                fee = CurveBuilder.roundToDecimals(
                                    account.currencyDigits.toInt(), commissionValue * rate
                                )
                            }
                        }
                    }
                }
            }
        }

        request.fee = fee
        // Computed last, because getDefaultAmount reads the limits that depend on the currency and
        // country set above.
        request.defaultAmount = getDefaultAmount(request)
    }

    fun isAmountInRange(request: AccountState): Boolean {
        val (limitMin, limitMax) = getAvailableLimits(request)
        val amount = request.amount
        // Both bounds are inclusive; a withdrawal with zero balance has max 0 under min 1, so it
        // is never in range.
        return limitMin <= amount && amount <= limitMax
    }

    val isDeposit: Boolean
        get() = operationType == PaymentFilter.DEPOSIT

    /**
     * Returns true only when a redirect or deposit-start event is sent; a withdrawal without a
     * redirect clears pendingOperation and returns false without emitting.
     */
    fun onOperationCompleted(operation: Int): Boolean {
        if (pendingOperation == operation) {
            pendingOperation = 0

            val walletPayment = paymentBase.getWalletPayment(operation)
            if (walletPayment == null) {
                // Restores the id so reportOperationFailure passes its guard; that call then
                // clears it and emits the error.
                pendingOperation = operation
                reportOperationFailure(operation)
                return false
            }

            if (walletPayment.redirect != null) {
                viewModelScope.launch { mutableState.emit(PaymentRedirectEvent(walletPayment.redirect)) }
                return true
            }

            if (isDeposit) {
                viewModelScope.launch {
                    mutableState.emit(ProcessingStatus(false))
                    // ProcessingStatus(false) is emitted before DepositStartedEvent within one
                    // coroutine, so collectors see them in that order.
                    mutableState.emit(DepositStartedEvent)
                }
                return true
            }
        }

        return false
    }

    fun reportOperationFailure(operation: Int) {
        if (pendingOperation != operation) return

        pendingOperation = 0

        // The message depends on paymentBase's last operation code, not on the operation id passed
        // in.
        val errorMessage = when (paymentBase.getLastOperation()) {
            2, 0 -> "Adding / deleting of payment account failed. Please contact the support service."
            43, 42 -> "Transfer of funds failed. Please contact the support service."
            else -> "Operation failed."
        }

        viewModelScope.launch {
            mutableState.emit(ProcessingStatus(false))
            mutableState.emit(ErrorMessage(errorMessage))
        }
    }

    fun updateRequest(request: AccountState) {
        // The same request, by equality, is not reinitialized or emitted twice.
        if (request == currentItem) {
            return
        }
        // The request is completed (currency, limits, fee, validity) before it becomes the
        // current one and is handed to the screen.
        viewModelScope.launch {
            initRequest(request)
            currentItem = request
            mutableState.emit(request)
        }
    }

    companion object {
        @JvmStatic
        fun hasCurrency(request: AccountState, currencyName: String): Boolean {
            for (currency in request.wallet.currencies) {
                if (currency.name == currencyName) return true
            }
            return false
        }

        @JvmStatic
        fun allRequiredFieldsFilled(request: AccountState): Boolean {
            val filter = if (request.deposit) PaymentFilter.DEPOSIT else PaymentFilter.WITHDRAWAL
            val wallet = request.wallet

            for (field in wallet.fields) {
                if ((field.actions and filter.value) != 0) {
                    // Field 302 with flag bit 1 makes the request incomplete while request.request
                    // is null; no other field blocks.
                    if (field.field == 302 && (field.flags and 1) != 0 && request.request == null) {
                        return false
                    }
                }
            }

            return true
        }
    }
}
