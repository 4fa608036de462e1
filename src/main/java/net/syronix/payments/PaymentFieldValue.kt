/*
 * Immutable pairing of an integer field id with its string value.
 */
package net.syronix.payments

data class PaymentFieldValue(val field: Int, val value: String)
