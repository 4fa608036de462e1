/*
 * invoke filters the wallet's current institution list without suspending and returns a new list,
 * leaving the wallet's list as it is.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.payments.PaymentInstitution
import net.syronix.payments.Wallet

/**
 * The wallet's institutions of one field group that allow the filtered operation (its bit in the
 * institution's actions mask, see PaymentFilter); NONE keeps every institution of the group.
 */
class InstitutionLoader(
    private val wallet: Wallet,
    private val group: Int,
    private val filter: PaymentFilter,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): List<PaymentInstitution> =
        wallet.institutions.filter {
            // filter.value 0 matches every institution; otherwise any shared bit matches, e.g.
            // value 6 accepts actions 4 but not actions 9.
            it.group == group && (filter.value == 0 || it.actions and filter.value != 0)
        }
}
