package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

// Turns metatrader5: deep links into events for the screen.
class TerminalEventHub(private val terminalCommandService: TaggedDispatcher) : ViewModel() {
    private val status = MutableStateFlow("")
    private val events = Channel<NavRoute>()
    private val eventFlow = events.receiveAsFlow()
    /**
     * Drains the event flow until the first ready or result event is sent, then gets cancelled.
     */
    val collectJob: Job? = viewModelScope.launch {
        eventFlow.collect { }
    }

    suspend fun sendReadyEvent() {
        events.send(NoRoute)
        collectJob?.cancel()
    }

    suspend fun sendResultEvent(result: NavTarget) {
        events.send(result)
        collectJob?.cancel()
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
