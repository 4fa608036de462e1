/*
 * Forwards publisher events to the startup controller by kind. Each onEvent launches a coroutine
 * in the controller's viewModelScope, so the handler runs after onEvent has returned.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.ui.EventListener

/**
 * Publisher listener of the startup view model. Kind 0 takes connection status changes (topic 1:
 * new and old status), kind 2 connect results (topic 1001: the result code and its server or
 * LoginRequest), and kinds 3 and 4 login requests (topics 51 and 52). Each event is handled in the
 * view model's scope.
 */
class SubscriptionListener(
    @JvmField val controller: TerminalStartupController,
    @JvmField val kind: Byte,
) : EventListener {

    override fun onEvent(arg1: Int, arg2: Int, obj: Any?) {
        controller.viewModelScope.launch {
            // Kind 1 and any kind above 4 match no branch, so their coroutine does nothing; kinds
            // 3 and 4 are dropped when Terminal.getInstance() returns null.
            when (kind.toInt()) {
                0 -> controller.handleNetworkStatus(arg1, arg2)
                2 -> controller.handleConnectError(arg1, obj)
                3, 4 -> {
                    val terminal = Terminal.getInstance()
                    if (terminal != null) {
                        controller.connectToServer(terminal, obj)
                    }
                }
            }
        }
    }
}
