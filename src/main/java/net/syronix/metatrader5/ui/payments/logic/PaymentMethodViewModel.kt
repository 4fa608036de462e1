/*
 * Drives a payment screen for deposits and withdrawals: it builds payment cards, fills in their
 * derived fields, tracks the one that is selected, and turns user actions into PaymentBase
 * requests. Card changes go through updateCard, which runs fillCard on a background dispatcher,
 * stores the card as selectedCard and emits UpdateCard on paymentAction. Requests share one
 * pendingRequest id, where 0 means idle, and addAccount, deleteAccount and submitFields do nothing
 * while another request is pending. The Publisher listeners subscribed in onStart compare incoming
 * ids with pendingRequest before emitting results, errors, redirects or invoices. setActionFlag
 * should run before cards are loaded, since card lists, limits and balance handling read
 * actionFlag.
 */
package net.syronix.metatrader5.ui.payments.logic

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.metatrader5.types.TradeInfoRecord
import net.syronix.payments.InvoiceRecord
import net.syronix.payments.PaymentAccount
import net.syronix.payments.PaymentBase
import net.syronix.payments.PaymentField
import net.syronix.payments.PaymentRedirect
import net.syronix.payments.PaymentVerify
import net.syronix.payments.Wallet
import net.syronix.ui.Publisher
import unnamed.ActionFlag
import unnamed.AmountCalculator
import unnamed.Dispatchers2
import unnamed.FieldFlag
import unnamed.FieldType
import unnamed.InvoiceCache
import unnamed.NumberFormatter
import unnamed.OperationType
import unnamed.PaymentCard
import unnamed.PaymentFields
import unnamed.PaymentRepository
import unnamed.PublishListener
import unnamed.SessionInfo
import unnamed.WithdrawalPolicy
import unnamed.toAmount

class PaymentMethodViewModel(
    private val repository: PaymentRepository,
    private val invoiceCache: InvoiceCache
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * The card last published through updateCard; listeners and the update methods derive new
     * cards from it by copy.
     */
    private var selectedCard: PaymentCard? = null
    /**
     * Id returned by the last PaymentBase request, or 0 when no request is in flight; set by the
     * request methods and cleared by the listener whose id matches.
     */
    private var pendingRequest = 0
    private var actionFlag: ActionFlag = ActionFlag.NONE
    private val paymentBase = PaymentBase()
    /**
     * Read once at construction and sent with every account, deposit and withdrawal request.
     */
    private val clientId: Int = SessionInfo.id()
    /**
     * With default settings this flow has no replay, so an event emitted while nobody collects is
     * dropped.
     */
    private val events = MutableSharedFlow<PaymentAction>()
    val paymentAction = events.asSharedFlow()
    private val balanceText = MutableStateFlow("0")
    val amountFlow = balanceText.asStateFlow()

    // Recomputes the derived card fields off the main thread before publishing the card
    private fun updateCard(card: PaymentCard) {
        // An equal card is not republished, so a copy that changes no value does no work.
        if(card == selectedCard) return
        viewModelScope.launch {
            withContext(Dispatchers2.background) {
                fillCard(card)
                // selectedCard is assigned only after fillCard finishes, so the stored card
                // already has its derived fields.
                selectedCard = card
                events.emit(PaymentAction.UpdateCard(card))
            }
        }
    }
    fun currentAccount(): AccountRecord? = AccountsBase.instance().accountCurrent()
    private fun resolveAccountCurrency(card: PaymentCard): String = card.accountCurrency.ifEmpty { currentAccount()?.currency ?: "" }

    private fun collectCurrencies(card: PaymentCard): List<String> {
        val names = linkedSetOf<String>()
        // The linked set removes duplicate names but keeps the provider's order; if the provider
        // has no currencies, the list holds just the account currency.
        card.provider.currencies.forEach { it.name.let(names::add) }
        if(names.isEmpty()) names.add(currentAccount()?.currency ?: "")
        return names.toList()
    }

    private fun calculateAmount(card: PaymentCard): Double = AmountCalculator().calculate(card)

    /**
     * Falls back from the card's own digits to the account's currency digits, then to 2.
     */
    private fun resolveDigits(card: PaymentCard): Int = if(card.digits > 0) card.digits else currentAccount()?.currencyDigits?.toInt() ?: 2

    /**
     * A positive initialAmount is kept, so the default below is worked out only once per card.
     */
    private suspend fun resolveInitialAmount(card: PaymentCard): Double = if(card.initialAmount > 0.0) card.initialAmount else {
        var amount = repository.getPayments().getOrNull(0)?.userAmount ?: 1000.0
        if(!isDeposit()) {
            val (min, max) = getAmountLimits(card)
            // For withdrawals, an amount that is not below the maximum falls back to the minimum;
            // with balance 500 and no currency limits the limits are (1.0, 500.0), so a default of
            // 1000.0 becomes 1.0.
            if(!(amount < max)) amount = min
        }
        amount
    }

    /**
     * Chooses in order: the account currency when the provider lists no currencies (else USD), the
     * account currency if the provider supports it, the first of USD, EUR, GBP that it supports,
     * then the provider's first currency.
     */
    private fun resolveDefaultCurrency(card: PaymentCard): String {
        val account = currentAccount()
        if(card.provider.currencies.isEmpty()) return account?.currency ?: "USD"
        account?.currency?.let { currency ->
            if (card.hasCurrency(currency)) return account.currency
        }
        listOf("USD", "EUR", "GBP").firstOrNull { card.hasCurrency(it) }?.let { return it }
        return card.provider.currencies[0].name
    }

    private fun resolveSelectedCurrency(card: PaymentCard): String = card.selectedCurrency.ifEmpty { card.defaultCurrency }

    // Status 4 means the terminal is connected to the trade server
    private fun isNetworkConnected(): Boolean = Terminal.instance()?.networkConnectionStatus() == 4

    /**
     * The order matters: selectedCurrency reads defaultCurrency, and the submit check uses amount
     * limits that read selectedCurrency, so the currency fields must be set first. initialAmount
     * comes last because it may suspend on the repository.
     */
    private suspend fun fillCard(card: PaymentCard) {
        card.accountCurrency = resolveAccountCurrency(card)
        card.defaultCurrency = resolveDefaultCurrency(card)
        card.selectedCurrency = resolveSelectedCurrency(card)
        card.currencies = collectCurrencies(card)
        card.digits = resolveDigits(card)
        card.isConnected = isNetworkConnected()
        card.isSubmitEnabled = card.isAccountRequirementMet() && card.isValidAmount(card.amount) && card.isValid
        card.canAddAccount = card.canSubmitAccount()
        card.calculatedAmount = calculateAmount(card)
        card.initialAmount = resolveInitialAmount(card)
    }

    private fun PaymentCard.isValidAmount(amt: Double): Boolean {
        val (min, max) = getAmountLimits(this)
        return amt in min..max
    }

    private fun PaymentCard.hasCurrency(name: String): Boolean = provider.currencies.any { it.name == name }

    /**
     * An account can be added only when the provider allows account actions, has a payment account
     * id field for this direction, and the card has no account yet.
     */
    private fun PaymentCard.canSubmitAccount(): Boolean {
        val action = if (isDeposit) ActionFlag.DEPOSIT else ActionFlag.WITHDRAWAL
        return (provider.actions and ActionFlag.ACCOUNT.value) != 0 &&
            PaymentFields.hasField(provider.fields, FieldType.PAYMENT_ACCOUNT_ID, action) && account == null
    }

    // False when the provider demands a payment account for this action and none is chosen
    private fun PaymentCard.isAccountRequirementMet(): Boolean {
        val action = if (isDeposit) ActionFlag.DEPOSIT else ActionFlag.WITHDRAWAL
        return provider.fields.none { field ->
            (field.actions and action.value) != 0 && field.field == FieldType.PAYMENT_ACCOUNT_ID.value &&
                (field.flags and FieldFlag.MANDATORY.value) != 0 && account == null
        }
    }

    /**
     * Republishes the selected card with the new connection state when the publisher reports a
     * change.
     */
    private val connectionListener = PublishListener { _, _, _ ->
        selectedCard?.let { card -> updateCard(card.copy(isConnected = isNetworkConnected())) }
    }
    /**
     * Reloads the whole card list on every notification; pendingRequest is cleared only when the
     * id matches.
     */
    private val accountsListener = PublishListener { id, _, _ ->
        if(pendingRequest == id) pendingRequest = 0
        loadAccounts()
    }
    private val withdrawListener = PublishListener { id, state, _ ->
        val pending = pendingRequest == id && paymentBase.getWalletPayment(id) != null
        // A withdrawal without a redirect makes onWalletPayment return false after clearing the
        // request, and that case is reported as WithdrawStarted with the publisher's state.
        if(!onWalletPayment(id) && pending) viewModelScope.launch {
            events.emit(PaymentAction.OperationStatus(false))
            events.emit(PaymentAction.WithdrawStarted(state))
        }
    }
    private val walletPaymentListener = PublishListener { id, _, _ ->
        onWalletPayment(id)
    }

    /**
     * Returns true when the result was handled here: a deposit without a redirect, or any payment
     * with a redirect. A missing wallet payment is handed to onOperationFailed.
     */
    private fun onWalletPayment(id: Int): Boolean {
        if(pendingRequest != id) return false
        val walletPayment = paymentBase.getWalletPayment(id)
        if(walletPayment == null) {
            onOperationFailed(id); return false
        }
        pendingRequest = 0
        if(walletPayment.redirect == null) {
            if(!isDeposit()) return false
            viewModelScope.launch {
                events.emit(PaymentAction.OperationStatus(false))
                events.emit(PaymentAction.DepositStarted)
            }
            return true
        }
        viewModelScope.launch {
            // The redirect is read again inside the coroutine so that a null value there skips the
            // emit.
            val redirect = walletPayment.redirect ?: return@launch
            events.emit(PaymentAction.Redirect(walletPayment.payment.recordId, redirect))
        }
        return true
    }

    private fun onOperationFailed(id: Int) {
        if(pendingRequest != id) return
        pendingRequest = 0
        // The message depends on which kind of operation PaymentBase ran last.
        val str = when(paymentBase.lastOperation) {
            OperationType.ADD.value, OperationType.DELETE.value -> "Adding / deleting of payment account failed. Please contact the support service."
            OperationType.DEPOSIT.value, OperationType.WITHDRAWAL.value -> "Transfer of funds failed. Please contact the support service."
            else -> "Operation failed."
        }
        viewModelScope.launch {
            events.emit(PaymentAction.OperationStatus(false)); events.emit(PaymentAction.Error(str))
        }
    }
    private val failureListener = PublishListener { id, _, _ ->
        onOperationFailed(id)
    }
    private val invoiceListener = PublishListener { id, _, _ ->
        if(pendingRequest != id) return@PublishListener
        pendingRequest = 0
        viewModelScope.launch {
            // The invoice is cached under its payment record id before ShowInvoice is emitted.
            val invoice = paymentBase.invoiceRecord ?: return@launch
            invoiceCache.put(invoice.payment.recordId, invoice)
            events.emit(PaymentAction.ShowInvoice(invoice))
        }
    }
    private val verificationListener = PublishListener { id, _, _ ->
        if(pendingRequest != id)
            return@PublishListener
        pendingRequest = 0
        // With no selected card, the request is cleared but no verification result is emitted.
        selectedCard?.let { card ->
            viewModelScope.launch {
                events.emit(PaymentAction.OperationStatus(false)); events.emit(
                    PaymentAction.FieldsErrors(card, paymentBase.verificationResult))
            }
        }
    }
    private val balanceListener = PublishListener { _, _, _ -> updateBalance() }

    /**
     * Withdrawals only: formats the available balance with the trade info digits and the account
     * currency into amountFlow, then re-checks whether the selected card may be submitted.
     */
    fun updateBalance() {
        if(isDeposit()) {
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers2.background) {
                val info = TradeInfoRecord()
                Terminal.instance()?.tradeGetInfo(info)
                val balance = getAvailableBalance()
                val balanceStr = String.format("%s %s", NumberFormatter.format(balance, info.digits).toString(), currentAccount()?.currency ?: "")
                balanceText.emit(balanceStr)
                selectedCard?.let { card ->
                    val submitEnabled = card.isAccountRequirementMet() && card.isValidAmount(card.amount) && card.isValid
                    // The card is republished only when the submit state actually changes.
                    if (card.isSubmitEnabled != submitEnabled) updateCard(card.copy(isSubmitEnabled = submitEnabled))
                }
            }
        }
    }

    fun addAccount(fields: List<PaymentField>) {
        val card = selectedCard ?: return
        // The new request id is stored so the accounts listener can match the reply.
        if(pendingRequest == 0) pendingRequest = paymentBase.addAccount(card.provider.name, fields, card.selectedCurrency, clientId)
    }

    fun deleteAccount(account: PaymentAccount) {
        if(pendingRequest == 0)
            pendingRequest = paymentBase.deleteAccount(account.id)
    }

    fun updateAmount(amt: String?) {
        // Parsing is left to toAmount; nothing happens when no card is selected.
        selectedCard?.let { updateCard(it.copy(amount = amt.toAmount())) }
    }

    fun updateCardName(name: Any?) {
        // Values that are not String are ignored.
        if(name !is String) return
        selectedCard?.let { updateCard(it.copy(selectedCurrency = name)) }
    }

    fun getCardAmount(): Double {
        return selectedCard?.amount ?: 0.0
    }

    /**
     * Limits come from the selected currency, or the default one if none is selected, and depend
     * on actionFlag rather than on the card. A limit of 0 or a missing currency gives the
     * fallbacks, so a currency with min 0 and max 0 yields (1.0, 9999999999.0).
     */
    fun getCurrencyLimits(card: PaymentCard): Pair<Double, Double> {
        val name = card.selectedCurrency.ifEmpty { card.defaultCurrency }
        val cur = card.provider.currencies.find { it.name == name }
        val min = cur?.let { if(actionFlag == ActionFlag.DEPOSIT) it.limitDepositMin else it.limitWithdrawalMin } ?: 0.0
        val max = cur?.let { if(actionFlag == ActionFlag.DEPOSIT) it.limitDepositMax else it.limitWithdrawalMax } ?: 0.0
        return (if(min > 0.0) min else 1.0) to (if(max > 0.0) max else 9_999_999_999.0)
    }

    // Withdrawals are additionally capped by the available balance
    fun getAmountLimits(card: PaymentCard): Pair<Double, Double> {
        val (min, max) = getCurrencyLimits(card)
        if(isDeposit()) return min to max
        val balance = getAvailableBalance()
        // Example: a currency max of 5000 and a balance of 1200 give (min, 1200).
        return min to (if(max > 0.0) minOf(max, balance) else balance)
    }

    suspend fun loadWalletsForAction(method: Wallet, action: ActionFlag) = repository.loadForAction(method, action)

    suspend fun loadWalletsForId(method: Wallet, id: Int, action: ActionFlag) = repository.loadForId(method, id, action)

    /**
     * Example: balance 1000 with margin in use and free margin 800 gives 800; with no margin the
     * balance is used as it is; negative results become 0.
     */
    fun getAvailableBalance(): Double {
        val info = TradeInfoRecord()
        Terminal.instance()?.tradeGetInfo(info)
        val bal =
            if(info.margin == 0.0) info.balance else minOf(info.balance, info.marginFree)
        return if(bal < 0.0) 0.0 else bal
    }

    val isWithdrawalBlocked get() = actionFlag == ActionFlag.WITHDRAWAL && !WithdrawalPolicy.isAllowed()

    fun isSameCard(card: PaymentCard): Boolean {
        val current = selectedCard
        // Cards match by provider and account only; amount and currency are not compared.
        return current?.provider == card.provider && current?.account == card.account
    }

    fun isDeposit() = actionFlag == ActionFlag.DEPOSIT

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Each topic here has a matching unsubscribe in onStop; the listeners are fields, so the
        // same instances are passed to both calls.
        Publisher.subscribe(85, accountsListener)
        Publisher.subscribe(77, walletPaymentListener)
        Publisher.subscribe(78, failureListener)
        Publisher.subscribe(79, verificationListener)
        Publisher.subscribe(76, withdrawListener)
        Publisher.subscribe(80, invoiceListener)
        Publisher.subscribe(1, connectionListener)
        Publisher.subscribe(29, balanceListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Publisher.unsubscribe(85, accountsListener); Publisher.unsubscribe(77, walletPaymentListener)
        Publisher.unsubscribe(78, failureListener); Publisher.unsubscribe(79, verificationListener); Publisher.unsubscribe(76, withdrawListener); Publisher.unsubscribe(80, invoiceListener)
        Publisher.unsubscribe(1, connectionListener); Publisher.unsubscribe(29, balanceListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun submitFields(method: PaymentCard, values: List<PaymentField>) {
        if(pendingRequest != 0) return
        // OperationStatus(true) is emitted before the request is sent; the listeners later emit
        // OperationStatus(false).
        viewModelScope.launch { events.emit(PaymentAction.OperationStatus(true)) }
        // Chooses deposit or withdraw from the card's own isDeposit, not from actionFlag.
        pendingRequest = if(method.isDeposit) paymentBase.deposit(method.provider.name, method.amount, method.selectedCurrency, values, clientId) else paymentBase.withdraw(method.provider.name, method.amount, method.selectedCurrency, values, clientId)
    }

    fun prepareCardForEdit(method: PaymentCard) {
        // Changes the passed card in place, keeping the amount typed for the previous card, before
        // it goes through updateCard.
        method.isDeposit = actionFlag == ActionFlag.DEPOSIT
        val current = selectedCard
        method.amount = current?.amount ?: 0.0
        updateCard(method)
    }

    fun copyCardForProvider(provider: Wallet, providerCard: PaymentCard) {
        // Builds a fresh card for the new provider that keeps the direction, accounts and amount
        // of the given card.
        updateCard(PaymentCard(provider, null, providerCard.isDeposit, providerCard.accounts).apply {
            amount = providerCard.amount
        })
    }

    fun setActionFlag(action: ActionFlag) {
        actionFlag = action
    }

    fun loadAccounts() {
        viewModelScope.launch {
            val list = repository.getCards(actionFlag)
            // Each card is filled one after another before the whole list is emitted as
            // ChangeCard.
            list.forEach { fillCard(it) }
            events.emit(PaymentAction.ChangeCard(list))
        }
    }

    /**
     * Events sent to the UI through paymentAction, one type for each outcome that the listeners
     * and card updates produce.
     */
    sealed interface PaymentAction {
        data class ChangeCard(val cards: List<PaymentCard>) : PaymentAction; data class UpdateCard(val card: PaymentCard) : PaymentAction; data class Error(val message: String) : PaymentAction
        data class FieldsErrors(val card: PaymentCard, val unvalidatedFields: List<PaymentVerify>) : PaymentAction; data class Redirect(val paymentId: Long, val redirect: PaymentRedirect) : PaymentAction
        data class ShowInvoice(val invoice: InvoiceRecord) : PaymentAction; data object DepositStarted : PaymentAction; data class WithdrawStarted(val state: Int) : PaymentAction
        data class OperationStatus(val isProcessing: Boolean) : PaymentAction
    }
}
