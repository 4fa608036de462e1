/*
 * Immutable record tying an integer command id to a payment and a nullable redirect.
 */
package net.syronix.payments

data class WalletPayment(
    val commandId: Int,
    val payment: Payment,
    val redirect: PaymentRedirect?
)
