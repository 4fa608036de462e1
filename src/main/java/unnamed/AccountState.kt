package unnamed

import net.syronix.payments.PaymentAccount
import net.syronix.payments.Wallet

/**
 * One payment request on the payment method screen: the wallet (payment system) and, for a saved
 * card or bank account, that account. PaymentController.initRequest fills in the currency,
 * limits, fee and validity; the form sets the amount. Every value takes part in equality, so a
 * changed request is told apart from the current one.
 */
data class AccountState @JvmOverloads constructor(
    @JvmField val wallet: Wallet,
    @JvmField val account: PaymentAccount?,
    @JvmField var deposit: Boolean,
    /** The providers a payment goes through: the wallets of the same payment type that offer the operation. */
    @JvmField var request: Any? = null,
    @JvmField var selected: Boolean = false,
    @JvmField var name: String = "",
    @JvmField var currency: String = "",
    @JvmField var country: String = "",
    @JvmField var currencies: List<String> = emptyList(),
    @JvmField var digits: Int = 0,
    @JvmField var online: Boolean = false,
    @JvmField var valid: Boolean = false,
    @JvmField var feeEnabled: Boolean = false,
    @JvmField var amount: Double = 0.0,
    @JvmField var fee: Double = 0.0,
    @JvmField var defaultAmount: Double = 0.0,
)
