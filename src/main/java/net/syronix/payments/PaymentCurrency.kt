/*
 * Immutable record: name plus deposit and withdrawal Double min/max limits.
 */
package net.syronix.payments

data class PaymentCurrency(
    val name: String,
    val limitDepositMin: Double,
    val limitDepositMax: Double,
    val limitWithdrawalMin: Double,
    val limitWithdrawalMax: Double)
