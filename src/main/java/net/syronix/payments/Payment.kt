package net.syronix.payments

/**
 * Payment info
 */
data class Payment(
    /**
     * Record ID
     */
    val recordId: Long,

    /**
     * Deal ID
     */
    val dealId: Long,

    /**
     * Creation date of the record
     */
    val createdAt: Long,

    /**
     * Completion date of the record
     */
    val completedAt: Long,

    /**
     * Payment action
     */
    val action: PaymentAction,

    /**
     * Wallet type
     */
    val walletType: Int,

    /**
     * Wallet name
     */
    val walletName: String,

    /**
     * Payment type
     */
    val paymentType: Int,

    /**
     * Card number
     */
    val cardNumber: String,

    /**
     * Wallet account
     */
    val walletAccount: String,

    /**
     * Bank name
     */
    val bankName: String,

    /**
     * Bank account
     */
    val bankAccount: String,

    /**
     * Payment description
     */
    val description: String,

    /**
     * Payment state
     */
    val state: PaymentState,

    /**
     * Amount in user currency
     */
    val userAmount: Double,

    /**
     * Commission in user currency
     */
    val userCommission: Double,

    /**
     * User currency
     */
    val userCurrency: String,

    /**
     * User currency digits
     */
    val userCurrencyDigits: Int,

    /**
     * Amount in wallet currency
     */
    val walletAmount: Double,

    /**
     * Commission in wallet currency
     */
    val walletCommission: Double,

    /**
     * Wallet currency
     */
    val walletCurrency: String,

    /**
     * Wallet currency digits
     */
    val walletCurrencyDigits: Int,
)
