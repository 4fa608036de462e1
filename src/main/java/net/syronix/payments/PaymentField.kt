/*
 * Immutable field description: numeric id, name, four integer codes, currency mask.
 */
package net.syronix.payments

data class PaymentField(
    val field: Int,
    val name: String,
    val actions: Int,
    val type: Int,
    val flags: Int,
    val group: Int,
    val currencyMask: String
)
