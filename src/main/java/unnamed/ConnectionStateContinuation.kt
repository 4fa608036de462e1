package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A toggle row of the settings screen, started in the view model's scope: the setting that kind
 * names is turned to the opposite of the loaded snapshot's value, and the snapshot is read again.
 * 0 shows symbol logos, 1 skips the trade confirmation, 2 plays the order sound. Before the
 * settings are loaded nothing changes.
 */
class ConnectionStateContinuation(
    val viewModel: SettingsViewModel,
    completion: Continuation<*>?,
    val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val s = viewModel.uiState.flow.value.settings ?: return
        when (kind.toInt()) {
            0 -> SettingsToggleCoroutine(!s.showLogos, 5)()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val tradeSettings = (viewModel.source.holder as Lazy<TradeSettings>).value
                tradeSettings.preferences.edit().putBoolean("skip_confirm", !s.skipConfirm).apply()
            }
            else -> SettingsToggleCoroutine(!s.tradeSound, 7)()
        }
        viewModel.reload()
    }

    suspend fun invokeState(handler: SettingsViewModel) {
        handler.reloadRequested = false
        handler.reload()
    }

    suspend fun invokeConnect(handler: SettingsViewModel) {
        // The load runs on the IO dispatcher, and only when a selection exists.
        if (handler.uiState.flow.value.settings != null) {
            withContext(Dispatchers.IO) { handler.reload() }
        }
    }
}
