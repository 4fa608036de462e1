package unnamed

import kotlinx.coroutines.withContext

class SymbolSelectCoroutine(
    private val handler: SuspendHandler,
    private val name: String?,
    private val kind: Byte
) {

    suspend fun runFirst() {
        val builder = handler.builder
        // A null name is loaded as the empty string.
        val safeName = name ?: ""
        val loaded = withContext(IoContext.dispatcher) {
            TerminalDataLoader(safeName, null, 1).invoke(this, null) as Boolean
        }
        // The callback is notified only when loading reports success.
        if (loaded) {
            (builder.callback as Helper).notifyChanged()
        }
    }

    suspend fun runSecond() {
        handler.builder.submitName(name)
    }
}
