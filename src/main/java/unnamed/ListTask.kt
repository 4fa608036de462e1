/*
 * On each emission, clears shown, refills it with the payments the filter lets through, and passes
 * a copy to the adapter. kind is never read.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import net.syronix.payments.Payment
import net.syronix.payments.PaymentAction

/**
 * Shows each payment history it receives in [adapter]: [shown] is refilled with the payments of
 * the [filter]'s operation (all of them for NONE) and handed on. [kind] 0 is the only kind.
 */
class ListTask(
    private val shown: ArrayList<*>?,
    private val adapter: ItemsAdapter?,
    private val filter: PaymentFilter?,
    private val kind: Int,
) : FlowCollector<List<Payment>> {
    override suspend fun emit(value: List<Payment>) {
        @Suppress("UNCHECKED_CAST")
        val list = (shown as ArrayList<Any?>?) ?: ArrayList()
        // Clearing first stops payments from the previous emission from staying listed.
        list.clear()
        for (payment in value) {
            val matches = when (filter) {
                PaymentFilter.DEPOSIT -> payment.action == PaymentAction.DEPOSIT
                PaymentFilter.WITHDRAWAL -> payment.action == PaymentAction.WITHDRAWAL
                else -> true
            }
            if (matches) {
                list.add(payment)
            }
        }
        // The adapter gets a copy, so the next refill of shown does not change the list it was
        // given.
        adapter?.setItems(ArrayList(list))
    }
}
