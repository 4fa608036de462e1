/*
 * Either sends a navigation event through the model's event channel or refreshes DNS and points,
 * picked by kind. Kind 1 first stores ExceptionHandler.getVersionCode() under "OldCLient".
 */
package unnamed

import net.syronix.metatrader5.R
import net.syronix.tools.ExceptionHandler
import net.syronix.tools.Settings

class NavigationTask(private val host: NavigationModel, private val kind: Byte) {

    suspend fun run() {
        when (kind) {
            0.toByte() -> host.eventChannel.send(CloseEvent)

            1.toByte() -> {
                Settings.setInt(ExceptionHandler.getVersionCode(), "OldCLient")
                host.eventChannel.send(VersionSavedEvent)
            }

            2.toByte() -> host.updateDnsAndPoints()
            else -> host.eventChannel.send(NavigateEvent(R.id.nav_accounts, null))
        }
    }
}
