/*
 * Fetches DNS record data as bytes from an address returned by a native call, passes it to
 * DNSManager, then stores the update time in settings.
 */
package net.syronix.dns

import android.net.Uri
import net.syronix.tools.Settings
import unnamed.AppServiceHub
import unnamed.ResponseBodyTransform
import unnamed.ResponseOk
import unnamed.ResponseParsers

class DNSPrefs(val api: AppServiceHub, val manager: DNSManager) {
    private external fun a(): String

    /**
     * A bad address, a thrown request or a non-OK response all return quietly, leaving the records
     * and the last update time unchanged.
     */
    suspend fun refreshDns() {
        val url = try {
            Uri.parse(a())
        } catch (e: Throwable) {
            null
        } ?: return

        val update = try {
            api.request(url, ResponseParsers.BYTES) as ResponseBodyTransform
        } catch (e: Throwable) {
            return
        }

        val body = if (update is ResponseOk) {
            update.body as ByteArray?
        } else {
            null
        }

        if (body != null) {
            manager.updateRecords(body)
            Settings.setLong("DNS.Last.Update.Time", System.currentTimeMillis())
        }
    }
}
