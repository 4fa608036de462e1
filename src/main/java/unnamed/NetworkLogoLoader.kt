/*
 * Fetches a symbol logo as a bitmap. The URL is the fixed base folder plus the logo's path for the
 * given size and strict flag, the fetch runs under a four-permit semaphore, and the body is
 * decoded with BitmapFactory.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Downloads the logo image of a symbol from the logo server, by its file name
 * (SymbolLogoRequest.getPath for the size and theme), at most four at a time as LogoLoader does.
 */
class NetworkLogoLoader(private val client: LogoClient = LogoClient()) {
    private val permits = Semaphore(4)

    /** The logo's bitmap, or null when the server has none or the download fails. */
    suspend fun getLogo(logo: Logo, size: Int, strict: Boolean): Bitmap? {
        val url = BASE_URL + logo.getPath(size, strict)
        // Only the network call holds a permit, and a null response returns null before any
        // decoding.
        val response = permits.withPermit { client.fetch(url) } ?: return null
        val data = response.data
        // A status other than 200 or an empty body gives null; BitmapFactory itself returns null
        // for bytes it cannot decode.
        if (response.code != 200 || data == null || data.isEmpty()) return null
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    companion object {
        /** The folder of the logo server that LogoLoader's broker logos come from as well. */
        const val BASE_URL = "https://www.platform.example/c/logos/symbols/"
    }
}
