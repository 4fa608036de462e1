package unnamed

import android.view.View
import net.syronix.metatrader5.ui.history.reports.ReportsFragment

class ReportsCollector(
    val fragment: ReportsFragment,
    val view: View,
    val mode: Byte
) {
    /**
     * Mode 0 collects the UI state into the view. Any other mode repeats the collection while the
     * view lifecycle is at least STARTED, and stops below it.
     */
    suspend fun run() {
        when (mode) {
            0.toByte() -> {
                fragment.viewModel.uiState.collect(
                    DispatchTask(view, fragment, 15.toByte())
                )
            }
            else -> {
                LifecycleKt.repeatOnLifecycle(
                    fragment.viewLifecycleOwner,
                    LifecycleState.STARTED,
                    CoroutineTask2(fragment, view, null, 4.toByte())
                )
            }
        }
    }
}
