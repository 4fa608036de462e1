/*
 * A suspend lambda run in a coroutine scope: withContext runs the load on the repository's
 * dispatcher, and the caching and callbacks then run back in the caller's context.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Loads one logo variant for LogoRepository.requestBitmap: the bitmap is made on the repository's
 * worker pool, cached under key, and every callback queued for key is told it (null when none
 * could be had).
 */
class RequestTask(
    private val repository: LogoRepository,
    private val key: String,
    private val logo: Logo,
    private val size: Int,
    private val strict: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap: Bitmap? = try {
            withContext(repository.dispatcher) { repository.getBitmap(logo, size, key, strict) }
        } catch (e: Throwable) {
            // A cancelled or failed load still releases its queue, so a later request starts anew.
            repository.pendingRequests.remove(key)
            throw e
        }
        // A null bitmap is not cached, so a later request retries the load.
        if (bitmap != null) {
            repository.bitmapCache.put(key, bitmap)
        }
        // The queue leaves the map before the callbacks run; if it is already gone, no one is
        // called.
        val callbacks = repository.pendingRequests.remove(key) ?: return
        for (callback in callbacks) {
            callback(bitmap)
        }
    }
}
