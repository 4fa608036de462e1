/*
 * Builds an HTTPS URL from the host and the Uri's string form, then runs a GET HttpRequestTask
 * with the headers and callback on the IO dispatcher and returns its result.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUrlRequest(
    private val client: ChannelHolder2,
    private val host: String,
    private val uri: Uri,
    private val headers: LinkedHashMap<String, String>,
    private val callback: BodyReaderHelper
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val handler = client.client as HttpSettings
        val url = "https://$host$uri"
        return withContext(Dispatchers.IO) { HttpRequestTask(url, handler, "GET", null, headers, callback).run() }
    }
}
