/*
 * Selects by variant between three flow collectors and three lifecycle launchers for the main
 * activity. Variants 0, 2 and 4 collect the view model's UI state, the service holder's state and
 * the view model's events through MainActivityAction indices 0, 1 and 2. Variants 1 and 3, and any
 * other value, run MainActivityCollector 0, 1 and 2 at CREATED, STARTED and RESUMED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.MainActivity

class MainActivityJob(private val activity: MainActivity, private val variant: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            0 -> {
                val flow = activity.getViewModel().uiState
                val np = MainActivityAction(activity, 0)
                flow.collect(np)
            }

            1 -> {
                val pp = MainActivityCollector(activity, null, 0)
                activity.repeatOnLifecycle(Lifecycle.State.CREATED, pp)
            }

            2 -> {
                // The lazy value is created on first read and cast to ServiceHolder. Any other
                // type throws ClassCastException.
                val flow = (activity.serviceHolderLazy.value as ServiceHolder).state
                val np = MainActivityAction(activity, 1)
                flow.collect(np)
            }

            3 -> {
                val pp = MainActivityCollector(activity, null, 1)
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, pp)
            }

            4 -> {
                val sharedFlow = activity.getViewModel().events
                val np = MainActivityAction(activity, 2)
                sharedFlow.collect(np)
            }

            else -> {
                val pp = MainActivityCollector(activity, null, 2)
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED, pp)
            }
        }
    }
}
