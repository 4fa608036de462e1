/*
 * Fetches a logo SVG for a name, with at most four concurrent fetches through a shared semaphore.
 * Fetches are limited to four at once by the semaphore. It renders the result into a Bitmap while
 * holding the decoder's shared lock. A 404 response or an SVG that contains text yields
 * LogoMissing, and every other failure yields LogoFailure.
 */
package unnamed

import android.graphics.Bitmap
import java.nio.charset.StandardCharsets
import java.text.BreakIterator
import java.util.Locale
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class LogoLoader : LogoSource {
    val fetcher = LogoClient()::fetch
    val permits = Semaphore(4)

    override suspend fun fetchLogo(name: String, sizePx: Int, dark: Boolean): LogoResult? {
        // Trimming and lowercasing make " Acme " and "acme" the same key. A blank name fails
        // before any request is made.
        val brokerKey = name.trim().lowercase()
        if (brokerKey.isEmpty()) return LogoFailure
        // firstHalf is the first user-perceived character, not half the string. For "acme" it is
        // "a", so the path ends in a/acme.svg, or a/acme_dark.svg when dark.
        val iterator = BreakIterator.getCharacterInstance(Locale.ROOT)
        iterator.setText(brokerKey)
        val firstBreak = iterator.next()
        val firstHalf = if (firstBreak == BreakIterator.DONE) brokerKey else brokerKey.substring(0, firstBreak)

        val url = buildString {
            append("https://www.platform.example/c/logos/")
            append(Sanitizer.filterChars(firstHalf, Sanitizer::isUrlChar))
            append("/")
            append(Sanitizer.filterChars(brokerKey, Sanitizer::isUrlChar))
            append(if (dark) "_dark" else "")
            append(".svg")
        }

        // The permit is held only for the fetch itself. A null response counts as a failure.
        val resp = withPermit { fetcher(url) } ?: return LogoFailure
        val code = resp.code
        if (code == 404) return LogoMissing

        val bytes = resp.data
        // Only a 200 response with a non-empty body goes on; a 500, for example, fails here.
        if (code != 200 || bytes == null || bytes.isEmpty()) return LogoFailure

        // SVGs containing text elements are treated like a missing logo
        val render = when {
            bytes.isEmpty() -> RenderResult(RenderKind.EMPTY, null)
            // Bodies over 1048576 bytes, and sizes outside 16..512, never reach the decoder.
            bytes.size > 1048576 -> RenderResult(RenderKind.TOO_LARGE, null)
            sizePx in 16..512 -> {
                val svg = String(bytes, StandardCharsets.UTF_8)
                if (svg.contains("<text")) {
                    RenderResult(RenderKind.STUB, null)
                } else {
                    try {
                        // SvgDecoder.LOCK lets only one render run at a time across all callers,
                        // even while four fetches are in flight.
                        synchronized(SvgDecoder.LOCK) {
                            RenderResult.of(SvgDecoder.renderDocument(sizePx, svg))
                        }
                    } catch (e: SvgUnsupportedException) {
                        RenderResult(RenderKind.UNSUPPORTED, null)
                    } catch (e: SvgParseException) {
                        RenderResult(RenderKind.MALFORMED, null)
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError is caught before Throwable, so an oversized render
                        // becomes a failure instead of a crash.
                        RenderResult(RenderKind.NO_MEMORY, null)
                    } catch (e: Throwable) {
                        RenderResult(RenderKind.FAILED, null)
                    }
                }
            }
            else -> RenderResult(RenderKind.FAILED, null)
        }
        return when (render.kind) {
            // The first value of an OK render is taken as the Bitmap.
            RenderKind.OK -> LogoSuccess(render.first as Bitmap)
            RenderKind.STUB -> LogoMissing
            else -> LogoFailure
        }
    }

    suspend fun <T> withPermit(block: suspend () -> T): T {
        return permits.withPermit {
            block()
        }
    }
}
