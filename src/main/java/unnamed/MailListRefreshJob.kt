/*
 * Collects one of two mail list view model flows, chosen by variant, through a
 * MailListStateCollector with the same index. Any other variant hands a CoroutineTask to
 * repeatOnLifecycle on the owner returned by fragment.C().
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.mail.MailListFragment

class MailListRefreshJob(private val fragment: MailListFragment, completion: kotlin.coroutines.Continuation<*>?, private val variant: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            0 -> {
                val flow = fragment.getViewModel().mailStateFlow
                val np = MailListStateCollector(fragment, 0)
                // collect suspends for as long as the flow is collected, so each variant occupies
                // its own coroutine.
                flow.collect(np)
            }

            1 -> {
                val flow = fragment.getViewModel().serverStateFlow
                val np = MailListStateCollector(fragment, 1)
                flow.collect(np)
            }

            else -> {
                val lv = fragment.C()
                val pp = CoroutineTask(fragment, null, 26)
                // The task starts each time the state reaches STARTED and is cancelled when it
                // falls below. This call suspends until the lifecycle is destroyed.
                lv.repeatOnLifecycle(Lifecycle.State.STARTED, pp)
            }
        }
    }
}
