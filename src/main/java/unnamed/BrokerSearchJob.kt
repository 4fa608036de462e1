package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment

/**
 * The variant selects the body. 0 to 3 collect search state, results, progress and events, each
 * with the matching BrokerSearchAction index. Any other value runs those
 * four side by side while the view is started.
 */
class BrokerSearchJob(private val fragment: BrokerSearchFragment, private val variant: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            0 -> {
                val searchState = fragment.getViewModel().searchQueryState
                val action = BrokerSearchAction(fragment, 0)
                searchState.collect(action)
            }

            1 -> {
                val searchResults = fragment.getViewModel().serverSearchFlow
                val action = BrokerSearchAction(fragment, 1)
                searchResults.collect(action)
            }

            2 -> {
                val progressState = fragment.getViewModel().loadingFlagState
                val action = BrokerSearchAction(fragment, 2)
                progressState.collect(action)
            }

            3 -> {
                // The controller's navigation events (brokerSelectChannel).
                val events = fragment.getViewModel().searchResults
                val action = BrokerSearchAction(fragment, 3)
                events.collect(action)
            }

            else -> {
                val lv = fragment.viewLifecycleOwner
                // The task runs the four collectors above side by side.
                val pp: suspend CoroutineScope.() -> Unit = {
                    for (collector in 0..3) {
                        launch { BrokerSearchJob(fragment, collector.toByte()).invoke(this) }
                    }
                }
                // Suspends until the owner is destroyed. It restarts the task on each STARTED and
                // cancels it when the owner drops below STARTED.
                lv.repeatOnLifecycle(Lifecycle.State.STARTED, pp)
            }
        }
    }
}
