/*
 * Immutable record of an institution's name and code, integer actions and group, and a currency
 * mask string.
 */
package net.syronix.payments

data class PaymentInstitution(
    val name: String,
    val code: String,
    val actions: Int,
    val group: Int,
    val currencyMask: String
)
