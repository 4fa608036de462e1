/*
 * Runs one collect on a WalletAccountsCollector built from the controller and its operation type,
 * then emits the result into the controller's mutable state.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The payment method screen's card list (kind 8), run in the controller's scope: the wallets and
 * saved accounts that offer the controller's operation, published to the screen as one list.
 */
class ControllerCoroutine(
    private val controller: PaymentController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cards = WalletAccountsCollector(controller.operationType, controller).collect()
        // Because the emit happens only after collect returns, a collector that throws leaves the
        // state unchanged.
        controller.mutableState.emit(cards)
    }
}
