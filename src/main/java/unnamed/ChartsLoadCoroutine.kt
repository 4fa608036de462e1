/*
 * Runs one collection loop for the charts fragment, picked by kind: kinds 0 to 7 each collect one
 * view-model flow into a ChartsFragmentCollector given the same kind, and any other kind runs
 * observeWhileCreated under the fragment's lifecycle. The call suspends for as long as that
 * collection lasts.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.metatrader5.ui.charts.ChartsFragment

/**
 * Collects one of the charts fragment's flows, chosen by [kind], with the
 * fragment collector of the same kind.
 */
class ChartsLoadCoroutine(
    private val fragment: ChartsFragment,
    private val kind: Byte,
) {

    suspend operator fun invoke() {
        // A negative kind, or one above 7, takes the else branch.
        when (kind.toInt()) {
            0 -> fragment.chartsViewModel.selectedChart.collect(ChartsFragmentCollector(fragment, 0))
            1 -> fragment.chartsViewModel.chartList.collect(ChartsFragmentCollector(fragment, 1))
            2 -> fragment.chartsViewModel.chartEvents.collect(ChartsFragmentCollector(fragment, 2))
            3 -> fragment.toolbarViewModel.commands.collect(ChartsFragmentCollector(fragment, 3))
            4 -> fragment.objectsViewModel.events.collect(ChartsFragmentCollector(fragment, 4))
            5 -> fragment.toolbarViewModel.mode.collect(ChartsFragmentCollector(fragment, 5))
            6 -> fragment.tradeViewModel.events.collect(ChartsFragmentCollector(fragment, 6))
            7 -> fragment.toolbarViewModel.visible.collect(ChartsFragmentCollector(fragment, 7))
            else -> fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // This block is cancelled when the lifecycle falls below CREATED and restarted
                // when it reaches CREATED again.
                fragment.observeWhileCreated()
            }
        }
    }
}
