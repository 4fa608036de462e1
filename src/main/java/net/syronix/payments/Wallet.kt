/*
 * Immutable record of a wallet's identity, integer type, actions and payment type, image URL, and
 * lists of currencies, commissions, fields and institutions; data-class equality compares every
 * list element by element.
 */
package net.syronix.payments

data class Wallet(
    val name: String,
    val login: String,
    val type: Int,
    val actions: Int,
    val imageUrl: String,
    val paymentType: Int,
    val currencies: List<PaymentCurrency>,
    val commissions: List<PaymentCommission>,
    val fields: List<PaymentField>,
    val institutions: List<PaymentInstitution>
)
