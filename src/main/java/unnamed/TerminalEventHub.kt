package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

// Turns metatrader5: deep links into events for the screen.
class TerminalEventHub(private val terminalCommandService: TaggedDispatcher) : ViewModel() {
    private val status = MutableStateFlow("")
    private val events = Channel<NavRoute>()
    /** The screen a handled link resolves to (NavTarget), or NoRoute: the scanner screen collects it. */
    val eventFlow = events.receiveAsFlow()

    suspend fun sendReadyEvent() {
        events.send(NoRoute)
    }

    suspend fun sendResultEvent(result: NavTarget) {
        events.send(result)
    }

    suspend fun handleUri(string: String) {
        // The prefix check is case-sensitive. Other strings are dropped without being parsed.
        if (!string.startsWith("metatrader5:", false)) {
            return
        }
        val parse = Uri.parse(string)
        return when (val value = terminalCommandService.resolveUri(parse)) {
            is NavTarget -> sendResultEvent(value)
            NoRoute -> sendReadyEvent()
            DeclinedRoute -> Unit
        }
    }
}
