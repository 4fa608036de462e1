/*
 * Keeps a wallet list and a formatted balance string in state flows. A reload of both is triggered
 * by four publisher events while the lifecycle is between start and stop. Each listener ends in
 * loadWallets, which fetches wallets from the repository and then rebuilds the balance text from
 * terminal trade info, so both flows change together. The other methods read terminal and account
 * state directly. filterWallets uses its own PaymentBase instead of walletsFlow.
 */
package net.syronix.metatrader5.ui.payments.logic

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.AccountRecord
import net.syronix.metatrader5.types.TradeInfoRecord
import net.syronix.payments.PaymentBase
import net.syronix.payments.Wallet
import net.syronix.ui.Publisher
import unnamed.DecimalFormatter
import unnamed.PaymentRepository
import unnamed.PublishListener
import unnamed.WalletAction
import unnamed.ei0
import unnamed.gx0

class PaymentListViewModel(private val repository: PaymentRepository) : ViewModel(), DefaultLifecycleObserver {

    private val paymentBase: PaymentBase = PaymentBase()

    private val _walletsFlow = MutableStateFlow<List<Wallet>>(ei0.g())
    val walletsFlow: StateFlow<List<Wallet>> = _walletsFlow.asStateFlow()

    /**
     * Runs during construction, so the first value reflects terminal state at the time the view
     * model is created.
     */
    private val _balanceTextFlow = MutableStateFlow(buildBalanceText())
    val balanceTextFlow: StateFlow<String> = _balanceTextFlow.asStateFlow()

    /**
     * The listeners are stored in fields so that onStop passes the same instances to unsubscribe
     * that onStart subscribed.
     */
    private val updateListener = PublishListener { _, _, _ ->
        loadWallets()
    }

    private val tradeListener = PublishListener { _, _, _ ->
        refreshWalletsOnUpdate()
    }

    private val paymentListener = PublishListener { _, _, _ ->
        refreshWalletsOnChange()
    }

    private val balanceListener = PublishListener { _, _, _ ->
        refreshWalletsOnBalance()
    }

    private fun refreshWalletsOnChange() {
        viewModelScope.launch { loadWallets() }
    }

    private fun refreshWalletsOnBalance() {
        viewModelScope.launch { loadWallets() }
    }

    private fun refreshWalletsOnUpdate() {
        viewModelScope.launch { loadWallets() }
    }

    /**
     * Загрузить из репозитория список кошельков
     * и обновить StateFlow.
     */
    fun loadWallets() {
        // The wallet list is written before the balance text, so a collector can briefly see new
        // wallets alongside the previous balance.
        viewModelScope.launch(gx0.b()) {
            val dtoList: List<Wallet> = repository.fetchWallets()
            _walletsFlow.value = dtoList

            _balanceTextFlow.value = buildBalanceText()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Subscriptions are made on every start and removed on every stop, so no events are
        // handled while stopped.
        Publisher.subscribe(81, updateListener)
        Publisher.subscribe(82, tradeListener)
        Publisher.subscribe(83, balanceListener)
        Publisher.subscribe(84, paymentListener)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Publisher.unsubscribe(81, updateListener)
        Publisher.unsubscribe(82, tradeListener)
        Publisher.unsubscribe(83, balanceListener)
        Publisher.unsubscribe(84, paymentListener)
    }

    fun agreeToPayments() {
        Terminal.getInstance()?.paymentsAgree(true)
    }

    fun isPaymentsAgreed(): Boolean {
        return Terminal.getInstance()?.isPaymentsAgreed() ?: false
    }

    fun getCurrentAccount(): AccountRecord? {
        return AccountsBase.getInstance().accountCurrent()
    }

    fun filterWallets(actionFlag: WalletAction): List<Wallet> {
        val result = mutableListOf<Wallet>()
        for (wallet in paymentBase.getWallets()) {
            // Bitmask test, for example actions 0b0110 with flag 0b0010 gives 0b0010, which is
            // nonzero, so the wallet is kept.
            if ((wallet.actions and actionFlag.flag) != 0) {
                result.add(wallet)
            }
        }
        return result
    }

    fun getAvailableBalance(): Double {
        val tradeInfo = TradeInfoRecord()
        Terminal.getInstance()?.tradeGetInfo(tradeInfo)
        // Example: balance 1000, margin 200, marginFree 800 gives 800. With margin 0 the balance
        // of 1000 is used.
        val dEquity: Double = if (tradeInfo.margin == 0.0) {
            tradeInfo.balance
        } else {
            minOf(tradeInfo.balance, tradeInfo.marginFree)
        }
        // A negative result, such as a marginFree of -50, is clamped to 0.
        return if (dEquity < 0.0) 0.0 else dEquity
    }

    private fun buildBalanceText(): String {
        val tradeInfo = TradeInfoRecord()
        // Without a terminal, tradeInfo keeps whatever values the TradeInfoRecord constructor
        // gives it.
        Terminal.getInstance()?.tradeGetInfo(tradeInfo)

        val balance = DecimalFormatter.format(tradeInfo.balance, tradeInfo.digits)
        val currentAccount = getCurrentAccount()
        // If there is no current account, the currency is empty and the text ends with a trailing
        // space.
        val currency = currentAccount?.currency ?: ""

        return String.format("%s %s", balance, currency)
    }

}
