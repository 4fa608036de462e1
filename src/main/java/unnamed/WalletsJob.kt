/*
 * Iterating yields the same filtered list every time; a new PaymentBase is asked once per job.
 */
package unnamed

import net.syronix.payments.PaymentBase
import net.syronix.payments.Wallet

/**
 * The terminal's wallets that offer the operation of the filter, read from the payment base when
 * the job is made (so it is made off the main thread); kind is the caller's job number.
 */
internal class WalletsJob(
    mode: PaymentFilter,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Iterable<Wallet> {
    /**
     * A wallet passes when its action bits share at least one bit with the filter value: actions
     * 0b101 pass with value 0b100 and fail with 0b010.
     */
    private val wallets: List<Wallet> = PaymentBase().getWallets().filter { (it.actions and mode.value) != 0 }

    override fun iterator(): Iterator<Wallet> = wallets.iterator()
}
