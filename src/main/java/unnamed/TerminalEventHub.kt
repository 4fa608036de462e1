package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.function.Consumer
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

// Turns metatrader5: deep links into events for the screen.
class TerminalEventHub(private val terminalCommandService: TaggedDispatcher) : ViewModel() {
    private val status = MutableStateFlow("")
    private val events = Channel<NavRoute>()
    /** The screen a handled link resolves to (NavTarget), or NoRoute: the scanner screen collects it. */
    val eventFlow = events.receiveAsFlow()
    /** Hands each scanned text to [handleUri] in this model's scope, in the order given. */
    @JvmField
    val consumer = Consumer<String> { text -> viewModelScope.launch { handleUri(text) } }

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
