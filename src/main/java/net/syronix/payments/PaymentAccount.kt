/*
 * Immutable record pairing numeric ids and type codes with wallet, card, token and bank strings;
 * generated equality compares all fifteen properties.
 */
package net.syronix.payments

data class PaymentAccount(
    val id: Long,
    val login: Long,
    val walletType: Int,
    val walletPaymentType: Int,
    val walletLogin: String,
    val externalId: String,
    val currency: String,
    val tokenId: String,
    val token: String,
    val cardNumber: String,
    val cardExpiration: Long,
    val cardHolder: String,
    val eWalletAccount: String,
    val bankName: String,
    val bankAccount: String)
