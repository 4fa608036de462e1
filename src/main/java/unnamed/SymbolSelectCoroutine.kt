/*
 * Loads terminal data for a name on the IO dispatcher. When the load returns true, it notifies a
 * Helper built from the application and reloads the SettingsViewModel; runSecond takes the same
 * path.
 */
package unnamed

import kotlinx.coroutines.withContext

class SymbolSelectCoroutine(
    private val handler: SettingsViewModel,
    private val name: String?,
    private val kind: Byte
) {

    suspend fun runFirst() {
        // A null name is loaded as an empty string.
        val safeName = name ?: ""
        val loaded = withContext(IoContext.dispatcher) {
            TerminalDataLoader(safeName, null, 1).invoke(this, null) as Boolean
        }
        if (loaded) {
            Helper(handler.getApplication<android.app.Application>()).notifyChanged()
            handler.reload()
        }
    }

    suspend fun runSecond() {
        // A submitted name is stored and applied as runFirst does.
        runFirst()
    }
}
