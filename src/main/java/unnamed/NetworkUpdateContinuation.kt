package unnamed

import net.syronix.metatrader5.terminal.NetworkManager

/**
 * Each function forwards one manager call and adds no handling of its own.
 */
object NetworkUpdateContinuation {

    suspend fun setup(manager: NetworkManager) {
        manager.setupCertificates()
    }

    suspend fun restore(manager: NetworkManager) {
        manager.restoreConnection()
    }
}
