package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Turns metatrader5: deep links into events for the screen.
class TerminalEventHub(private val terminalCommandService: TerminalCommandService) : ViewModel() {
    private val status = StateFlowFactory.create("")
    private val events = ChannelFactory.create(7)
    private val eventFlow = events.toFlow()
    /**
     * Drains the event flow until the first ready or result event is sent, then gets cancelled.
     */
    val collectJob: Job? = viewModelScope.launch {
        eventFlow.collect { }
    }

    suspend fun sendReadyEvent() {
        events.send(ReadyEvent)
        collectJob?.cancel()
    }

    suspend fun sendResultEvent(result: DeepLinkAction) {
        events.send(ResultEvent(result.code, result.extras))
        collectJob?.cancel()
    }

    suspend fun handleUri(string: String) {
        // The prefix check is case-sensitive. Other strings are dropped without being parsed.
        if (!string.startsWith("metatrader5:", false)) {
            return
        }
        val parse = Uri.parse(string)
        return when (val value = terminalCommandService.resolveDeepLink(parse)) {
            is DeepLinkAction -> sendResultEvent(value)
            is DeepLinkReady -> sendReadyEvent()
            is DeepLinkIgnored -> Unit
        }
    }
}
