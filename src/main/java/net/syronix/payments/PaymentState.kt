package net.syronix.payments

/**
 * State of a payment. The order counts: the states up to LOCKED are still pending, and callers
 * compare states by that order.
 */
enum class PaymentState {
    INIT,
    PROCESSING,
    WAITING,
    LOCKED,
    VERIFIED,
    COMPLETED,
    REJECTED,
    CANCELED,
    FAILED,
    REJECTED_NO_REFUND,
}
