/*
 * Collects the scanner's terminal events only while the fragment is RESUMED: any kind but 0 wraps
 * kind 0 in repeatOnLifecycle, and kind 0 collects with a ClickHandler.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.qr.QRScannerFragment

class QrScannerContinuation(private val fragment: QRScannerFragment, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // stateFlow is read once per collection, so a newer value is used only after the next
            // return to RESUMED.
            0.toByte() -> (fragment.stateFlow.value as TerminalEventHub).eventFlow.collect(ClickHandler(fragment, 25))
            else -> fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, QrScannerContinuation(fragment, 0))
        }
    }
}
