/*
 * Forwards the disclaimer view model's events to the dialog while the dialog's view is started.
 * Collection stops when the view stops and begins again on the next start.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog

/**
 * Work of the one-click trading disclaimer's view (kind 1): while the view is at least started,
 * the view model's commands go to the dialog through UiEventDispatcher.
 */
class DisclaimerContinuation(
    private val dialog: OneClickDisclaimerDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The view model and dispatcher are taken once, so every restart of collection uses the
        // same ones.
        val parser = dialog.viewModel.value as Parser
        val dispatcher = UiEventDispatcher(target = dialog, kind = 19)
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so invoke returns only then
        // or on cancellation.
        dialog.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            parser.events.collect { command -> dispatcher.emit(command) }
        }
    }
}
