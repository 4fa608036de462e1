/*
 * Feeds a BrokerInfoFragment from its view model's brokerInfoState. It either collects directly or
 * restarts collection with the fragment's lifecycle, and the kind byte chooses which.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment

class BrokerInfoTask(private val fragment: BrokerInfoFragment, completion: kotlin.coroutines.Continuation<*>?, private val kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Kind 0 collects view model events. Any other kind runs kind 0 whenever the
        // fragment's lifecycle reaches STARTED.
        when (kind) {
            0.toByte() -> {
                val bVar = fragment.getViewModel().brokerInfoState
                // collect suspends until the flow completes or the coroutine is cancelled, passing
                // each value to a kind 1 UiEventDispatcher bound to the fragment.
                bVar.collect(UiEventDispatcher(fragment, 1))
            }
            else ->
                fragment.lifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // repeatOnLifecycle cancels this inner task when the lifecycle drops below
                    // STARTED and starts a fresh one when it returns.
                    BrokerInfoTask(fragment, null, 0).invoke(this)
                }
        }
        return Unit
    }
}
