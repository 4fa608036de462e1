/*
 * Runs one settings action chosen by kind, using a single boolean, and returns Unit for most
 * kinds. Kinds 0 and 1 only return the negation of enabled, and 2 waits three seconds. The other
 * kinds write enabled under a named setting key. Kind 4 writes through PreferencesBase instead: it
 * returns the putBoolean result, or null when there is no instance.
 */
package unnamed

import kotlinx.coroutines.delay
import net.syronix.metatrader5.terminal.PreferencesBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalNews
import net.syronix.tools.Settings
import net.syronix.ui.Publisher

class SettingsToggleCoroutine(
    private var enabled: Boolean,
    // Selects which of the bundled actions invoke() runs.
    private val kind: Byte
) {

    suspend operator fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> return !enabled

            1 -> return !enabled

            2 -> {
                delay(3000L)
                return Unit
            }

            3 -> {
                Settings.setBoolean("KeepScreenOn", enabled)
                return Unit
            }

            4 -> {
                val base = PreferencesBase.getInstance()
                return if (base != null) base.putBoolean("LockScreen", enabled) else null
            }

            5 -> {
                Settings.setBoolean("MarketWatch.Logos", enabled)
                // The setting is saved before the publish, so whatever reacts to 1000 reads the
                // updated flag.
                Publisher.publish(1000)
                return Unit
            }

            6 -> {
                Settings.setBoolean("News.LoadEnabled", enabled)
                TerminalNews.setNewsEnabled(enabled)
                // Reconnect the terminal after changing the news setting.
                val terminal = Terminal.getInstance()
                // Without a terminal instance, only the stored flag and TerminalNews change, and
                // the reconnect is skipped.
                if (terminal != null) {
                    terminal.network.networkDisconnect()
                    terminal.network.networkConnect(null, false)
                }
                return Unit
            }

            7 -> {
                Settings.setBoolean("Trade.Sound", enabled)
                return Unit
            }

            else -> {
                // Any kind above 7 lands here, so an unknown byte writes ShowTradeBalance.
                Settings.setBoolean("ShowTradeBalance", enabled)
                return Unit
            }
        }
    }
}
