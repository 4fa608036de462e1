package net.syronix.payments

/**
 * Direction of a payment: money paid in to the trading account or paid out of it.
 */
enum class PaymentAction {
    DEPOSIT,
    WITHDRAWAL,
}
