/*
 * One listener class serves every index; the index fixed at construction picks the branch in
 * onEvent. The branches share two controller values. pendingOperation is compared with the event's
 * operation id and is reset to 0 when they match. currentItem is the request the screen shows.
 * Work that emits state or syncs runs in coroutines launched in the view model's scope, so onEvent
 * itself never suspends.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.Terminal

/**
 * The payment method screen's listener for one terminal event, chosen by index: 0 payment
 * accounts changed (event 85), 1 a wallet payment answered (77), 2 an operation failed (78),
 * 3 the fields were verified (79), 4 a withdrawal answered (76), 5 an invoice arrived (80),
 * 6 the connection changed (1), 7 the balance changed (29). arg1 is the operation id, arg2 its
 * state.
 */
class PaymentActionListener(private val controller: PaymentController, private val index: Int) : EventListener {

    override fun onEvent(obj: Any?, arg1: Int, arg2: Int) {
        val scope = controller.viewModelScope
        when (index) {
            0 -> {
                // Only an event for the operation being waited on clears the wait; events for
                // other ids leave it in place.
                if (controller.pendingOperation == arg1) controller.pendingOperation = 0
                // The current request is handed out again, so the screen redraws it with the
                // changed accounts.
                controller.currentItem?.let { request ->
                    controller.currentItem = null
                    controller.updateRequest(request)
                }
            }
            1 -> controller.onOperationCompleted(arg1)
            2 -> controller.reportOperationFailure(arg1)
            3 -> if (controller.pendingOperation == arg1) {
                controller.pendingOperation = 0
                // Verified fields end the wait, and the screen is told that processing has
                // stopped.
                scope.launch { controller.mutableState.emit(ProcessingStatus(false)) }
            }
            // A withdrawal with no redirect ends in the withdraw started event, with its state.
            4 -> {
                // This is evaluated before onOperationCompleted, so it sees the state from before
                // that call. The state arg2 is emitted only when the event is for the awaited
                // operation, the terminal knows it as a wallet payment, and onOperationCompleted
                // returns false.
                val pending = controller.pendingOperation == arg1 && controller.paymentBase.getWalletPayment(arg1) != null
                if (!controller.onOperationCompleted(arg1) && pending) {
                    scope.launch { StateEmitContinuation(controller, arg2).run() }
                }
            }
            5 -> if (controller.pendingOperation == arg1) {
                controller.pendingOperation = 0
                scope.launch { PaymentSyncCoroutine(controller, null, 2).invoke(this) }
            }
            6 -> controller.currentItem?.let { request ->
                val online = Terminal.getInstance()?.network?.networkConnectionStatus() == 4
                // The request is replaced only when the flag changes, so repeated connection
                // events with no change cause no update.
                if (request.online != online) controller.updateRequest(request.copy(online = online))
            }
            else -> scope.launch { PaymentSyncCoroutine(controller, null, 3).invoke(this) }
        }
    }
}
