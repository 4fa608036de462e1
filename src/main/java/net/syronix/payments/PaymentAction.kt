package net.syronix.payments

/**
 * Kind of a payment: money paid in to the trading account, paid out of it, or a card verification
 * of the account (PaymentDetailsFragment.getActionText names all three).
 */
enum class PaymentAction {
    DEPOSIT,
    WITHDRAWAL,
    ACCOUNT,
}
