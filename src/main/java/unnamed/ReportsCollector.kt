/*
 * Runs as a suspend block for the reports screen. Mode 0 collects the view model's report state
 * into a ReportsFragmentHelper; any other mode runs a CoroutineTask2 whenever the view lifecycle
 * is at least STARTED. The secondary constructor ignores its completion argument, and invoke
 * ignores its scope.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.history.reports.ReportsFragment

class ReportsCollector(
    val fragment: ReportsFragment,
    val view: View,
    val mode: Byte
) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: ReportsFragment, view: View, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, mode: Byte) : this(fragment, view, mode)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (mode) {
            0.toByte() -> {
                fragment.viewModel.reportState.collect(
                    ReportsFragmentHelper(fragment, 4.toByte())
                )
            }
            else -> {
                // The block is cancelled when the lifecycle drops below STARTED and started again
                // when it returns there.
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    CoroutineTask2(fragment, view, null, 4.toByte()) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
