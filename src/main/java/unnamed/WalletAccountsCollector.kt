/*
 * Builds the account entries for a payment filter. Wallets are loaded on the IO dispatcher, and
 * each is paired with its provider wallets and its saved accounts. Account entries come first in
 * the returned list, followed by one wallet entry per payment type.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.payments.PaymentBase
import net.syronix.payments.Wallet

internal class WalletAccountsCollector(
    private val mode: PaymentFilter,
    private val paymentRepository: PaymentController,
) {
    suspend fun collect(): List<AccountState> {
        val result = ArrayList<AccountState>()
        val bestMatches = ArrayList<AccountState>()
        val isDeposit = mode == PaymentFilter.DEPOSIT
        val wallets = withContext(Dispatchers.IO) { WalletsJob(mode, 11) }

        for (wallet in wallets) {
            val updatedWallet = wallet
            // The wallets of the same payment type that offer the operation: the providers.
            val debugInfo = withContext(Dispatchers.IO,
                BackgroundJob(paymentRepository, mode, updatedWallet, null) as suspend CoroutineScope.() -> ArrayList<Wallet>)
            val accounts = PaymentBase().getAccounts(updatedWallet.type, updatedWallet.paymentType, updatedWallet.login)

            // A wallet without saved accounts still gets a wallet entry. Payment type 0 goes to
            // the front, so distinctBy keeps it over later entries of that type.
            if (accounts.isEmpty()) {
                val state = AccountState(updatedWallet, null, isDeposit, debugInfo)
                if (updatedWallet.paymentType == 0) {
                    result.add(0, state)
                } else {
                    result.add(state)
                }
                continue
            }

            // A wallet that has accounts but lacks the deposit field for this filter gets neither
            // account nor wallet entries.
            if (!PaymentFieldUtils.hasDepositField(updatedWallet.fields, mode)) {
                continue
            }

            for (accountInfo in accounts) {
                val matchingCurrency = updatedWallet.currencies.firstOrNull { currencyInfo ->
                    accountInfo.currency.isNotEmpty() && currencyInfo.name == accountInfo.currency
                }

                // An account with an empty currency, or one the wallet does not list, keeps the
                // wallet with all its currencies.
                if (matchingCurrency == null) {
                    bestMatches.add(AccountState(updatedWallet, accountInfo, isDeposit, debugInfo))
                    continue
                }

                // Narrow the wallet to the account's currency for this entry only.
                val walletWithAccountCurrency = updatedWallet.copy(currencies = listOf(matchingCurrency))
                bestMatches.add(AccountState(walletWithAccountCurrency, accountInfo, isDeposit, debugInfo))
            }
            result.add(AccountState(updatedWallet, null, isDeposit, debugInfo))
        }

        // Keep the first wallet of each payment type, with the account entries in front.
        val ordered = ArrayList(result.distinctBy { it.wallet.paymentType })
        // For example, account entries [A1, A2] and wallet entries of types 0, 1, 1 give [A1, A2,
        // W0, W1].
        ordered.addAll(0, bestMatches)
        return ordered
    }
}
