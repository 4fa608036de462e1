/*
 * invoke collects the view model's state flow into a UiEventDispatcher of kind 4 aimed at the
 * activity. collect does not return while the flow is active, so the call suspends until its scope
 * is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity

/**
 * The certificate import screen's side of the import; kind 1 shows each event of the view model
 * (progress, messages, the password request, the import offer and its outcome) for as long as the
 * activity's scope lives.
 */
class ImportCoroutine(
    private val activity: CertificateImportActivity,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if the activity's lazy view model is of another type.
        val viewModel = activity.viewModel.value as CertificateImportViewModel
        viewModel.state.collect(UiEventDispatcher(target = activity, kind = 4))
    }
}
