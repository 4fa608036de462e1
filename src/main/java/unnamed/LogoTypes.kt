/*
 * Declares the result types of the logo pipeline and an HTTP downloader. A LogoSource yields a
 * LogoResult. RenderResult.of maps a decoder status to a RenderKind. LogoClient fetches the raw
 * bytes on the IO dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches and renders the logo of a broker by name.
 */
interface LogoSource {
    suspend fun fetchLogo(name: String, sizePx: Int, dark: Boolean): LogoResult?
}

/**
 * The outcome of a logo fetch: a bitmap, no logo for that name, or a failure.
 */
sealed class LogoResult

data class LogoSuccess(val bitmap: Bitmap) : LogoResult()

object LogoMissing : LogoResult()

object LogoFailure : LogoResult()

/**
 * Why a downloaded logo did or did not render.
 */
enum class RenderKind {
    OK,
    EMPTY,
    TOO_LARGE,
    STUB,
    UNSUPPORTED,
    MALFORMED,
    NO_MEMORY,
    FAILED
}

/**
 * A render outcome and, for OK, the bitmap in first.
 */
data class RenderResult(val kind: RenderKind, val first: Any?) {
    companion object {
        /**
         * Converts SvgDecoder's result (status in target, bitmap in extra). No result means there
         * was nothing to render; a blank drawing counts as empty.
         */
        @JvmStatic
        fun of(result: NewOrderUseCase?): RenderResult = when (result?.target as RenderStatus?) {
            // Only the OK branch reads extra. The !! cannot fail here, because a null result would
            // have matched the null branch.
            RenderStatus.OK -> RenderResult(RenderKind.OK, result!!.extra)
            RenderStatus.BLANK -> RenderResult(RenderKind.EMPTY, null)
            RenderStatus.UNSUPPORTED -> RenderResult(RenderKind.UNSUPPORTED, null)
            null -> RenderResult(RenderKind.FAILED, null)
        }
    }
}

/**
 * The HTTP status and body of a logo download.
 */
class LogoResponse(val code: Int, val data: ByteArray?)

/**
 * Downloads logos over HTTP.
 */
class LogoClient {
    /**
     * GETs the url; the body is read only for status 200. Null when the request fails.
     */
    suspend fun fetch(url: String): LogoResponse? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            // Connecting and reading each time out after 15 seconds. A timeout is an IOException,
            // so it yields null like any other network failure.
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            val code = connection.responseCode
            // Any status other than 200 still returns a response, with a null body: a 404 comes
            // back as LogoResponse(404, null), not as null.
            val data = if (code == 200) connection.inputStream.use { it.readBytes() } else null
            LogoResponse(code, data)
        } catch (e: IOException) {
            null
        } finally {
            // A malformed url throws MalformedURLException, which is an IOException, so it also
            // gives null; connection is still null at that point.
            connection?.disconnect()
        }
    }
}
