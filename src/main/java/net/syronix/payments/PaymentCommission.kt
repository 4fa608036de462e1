/*
 * Immutable record: currency string, two integer codes and five Double amounts.
 */
package net.syronix.payments

data class PaymentCommission(
    val currency: String,
    val mode: Int,
    val entry: Int,
    val value: Double,
    val rangeFrom: Double,
    val rangeTo: Double,
    val minimal: Double,
    val maximal: Double)
