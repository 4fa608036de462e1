/*
 * Immutable record pairing an integer field and a result code with a name and description.
 */
package net.syronix.payments

data class PaymentVerify(
    val field: Int,
    val retCode: Int,        // Verification result code
    val name: String,
    val description: String
)
