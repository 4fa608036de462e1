/*
 * Collects one of two streams for LoginFragment, picked by kind. Kind 0 maps event types to
 * fragment calls and ignores any other type. Every other kind treats each value as a LoginStatus
 * and updates busy, the controls and the progress view.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment

/**
 * Takes what the login view model (TerminalAccountManager) tells its form; the kind picks the
 * stream: 0 the events (a message is shown; a failed connection shows the connection error; a
 * completed login closes the form), 1 the state (the inputs are disabled and the progress shows
 * while the login is not idle).
 */
class LoginCollector(
    private val fragment: LoginFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            when (value) {
                is StringMessage -> fragment.showError(value.textRes)
                is ShowToast -> fragment.showError(R.string.connection_failed)
                // the login ended connected (TerminalAccountManager.resetLoginSession): the form closes
                is SharedInstanceHolder -> fragment.onLoginCompleted()
            }
            return
        }
        // Any kind other than 0 must emit only LoginStatus values, or this cast throws
        // ClassCastException.
        val status = value as LoginStatus
        val running = status.state != ConnectionState2.IDLE
        fragment.busy = running
        fragment.updateControls()
        // With no progressView, the visibility step is skipped.
        fragment.progressView?.visibility = if (running) View.VISIBLE else View.GONE
    }
}
