/*
 * update is called with the package's current facts: the install time is written only when no
 * value is stored yet, while the last update time and version are overwritten on every call.
 */
package unnamed

import net.syronix.tools.Settings

/**
 * Install facts kept in the settings: when the app was first started ("Install.Time"), and the
 * version and update time of the installed package. -1 stands for unknown.
 */
object InstallInfo {
    @JvmStatic
    fun update(lastUpdateTime: Long, versionCode: Int) {
        if (Settings.getLong("Install.Time", -1L) == -1L) {
            Settings.putLong("Install.Time", System.currentTimeMillis())
        }
        Settings.putLong("Install.LastUpdate", lastUpdateTime)
        Settings.putInt("Install.Version", versionCode)
    }
}
