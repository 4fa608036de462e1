/*
 * Holds a one-click trade until it may open, and sends screen commands through a shared flow.
 * openPending turns the held trade into a command and clears it. acceptDisclaimer records the
 * acceptance in the terminal and emits the acceptance event. Emitting runs in viewModelScope, so
 * it stops when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeAction

/**
 * View model of the one-click trading disclaimer: the commands for its screen, such as
 * DisclaimerAccepted, go out through events to the collector of the moment. The books screen
 * shares it for its one-click trades: a trade waits here as pending until it may be opened.
 */
class Parser : ViewModel() {
    /**
     * The flow has no replay and no buffer. An event emitted while nobody collects is lost, and a
     * late collector never sees earlier ones.
     */
    val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    /** The trade waiting to be opened, its flag and the screen it was asked from. */
    @JvmField
    var pendingAction: TradeAction? = null

    @JvmField
    var pendingFlag: Boolean = false

    @JvmField
    var sourceScreen: Int = 0

    /**
     * Hands the pending trade to the collector of the moment as an [OpenTradeCommand]; nothing
     * happens without one.
     */
    fun openPending() {
        val action = pendingAction ?: return
        // Cleared before emitting, so a second call can't open the same trade twice; pendingFlag
        // and sourceScreen keep their values.
        pendingAction = null
        val command = OpenTradeCommand(action, pendingFlag, sourceScreen)
        viewModelScope.launch { mutableEvents.emit(command) }
    }

    /**
     * The disclaimer was accepted on its screen: the terminal keeps the acceptance, and the screen
     * is told with [DisclaimerAccepted] so that it moves on.
     */
    fun acceptDisclaimer() {
        // With no terminal instance the acceptance isn't stored, but the event is still sent.
        Terminal.getInstance()?.acceptOneClickTradingDisclaimer(true)
        viewModelScope.launch { mutableEvents.emit(DisclaimerAccepted) }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by isBusy on another.
         */
        @Volatile
        @JvmField
        var waiting: Boolean = false

        /** One-click trades open at once only after the disclaimer was accepted. */
        @JvmStatic
        fun isReady(): Boolean = Terminal.getInstance()?.isOneClickTradingDisclaimerAccepted() == true

        /** A trade already waits for the disclaimer ([OpenTradeTask]). */
        @JvmStatic
        fun isBusy(): Boolean = waiting
    }
}
