/*
 * Runs payment-list coroutines chosen by kind: kind 1 and any kind outside 0–2 relaunch this class
 * under the view lifecycle at STARTED, where kind 0 collects view model events and kind 2 collects
 * updates, each through a PaymentListUpdater.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment

class PaymentListContinuation(private val fragment: PaymentListFragment, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> fragment.getViewModel().events.collect(PaymentListUpdater(fragment, 0))
            // Being tied to viewLifecycleOwner, collection is cancelled when the view drops below
            // STARTED and restarts when it comes back.
            1.toByte() -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, PaymentListContinuation(fragment, 0))
            2.toByte() -> fragment.getViewModel().updates.collect(PaymentListUpdater(fragment, 1))
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, PaymentListContinuation(fragment,
                2))
        }
    }
}
