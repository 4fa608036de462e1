/*
 * Supplies logo bitmaps for a logo at a given size, keyed by the path the logo builds from size
 * and the strict flag. requestBitmap answers from an in-memory LRU cache or, on a miss, queues the
 * caller's callback under the key and launches one task per key, so concurrent requests share a
 * load. getBitmap sends non-company logos straight to the network loader. Company logos go through
 * loadBitmap (disk storage, then logoSource) and fall back to a default-class logo when the logo
 * is missing or the load failed. invalidate moves live entries to stale and bumps versionFlow;
 * init subscribes two listeners to a few Publisher event ids and launches a background task on the
 * IO dispatcher.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.SymbolLogoRequest
import net.syronix.ui.Publisher

class LogoRepository(
    val context: Context,
    val logoSource: LogoSource
) {
    @JvmField val bitmapCache = LruBitmapCache(8 * 1024 * 1024)
    /**
     * Keys whose load failed; getBitmap skips loadBitmap for them and goes straight to the default
     * fallback. This is a concurrent set, unlike the plain HashMaps around it.
     */
    val failedKeys = ConcurrentHashMap.newKeySet<String>()
    /**
     * Not synchronized, so requestBitmap and whatever drains these queues must touch it from the
     * same thread.
     */
    @JvmField val pendingRequests = HashMap<String, MutableList<(Bitmap?) -> Unit>>()

    /**
     * Leaves two cores free but never drops below 2: 8 processors give 6 parallel IO tasks, while
     * 2, 3 or 4 processors all give 2.
     */
    val dispatcher = Dispatchers.IO.limitedParallelism(
        maxOf(Runtime.getRuntime().availableProcessors() - 2, 2)
    )
    val terminalRequestFn: (String) -> SymbolLogoRequest = requestFactory::terminalRequest

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others that share this
     * scope.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val networkLoaderLazy = lazy(NetworkLoaderFactory(this, 0.toByte()))
    @JvmField val storageLazy = lazy(NetworkLoaderFactory(this, 1.toByte()))
    @JvmField val liveKeys = HashMap<String, Logo>()
    @JvmField val staleKeys = HashMap<String, Logo>()
    val lastRequested = HashMap<String, Logo>()
    val versionState = MutableStateFlow(0)
    val versionFlow: StateFlow<Int> = versionState.asStateFlow()

    init {
        val companiesListener = ProgressStateListener(this, 0.toByte())
        val stateListener = ProgressStateListener(this, 1.toByte())
        scope.launch(Dispatchers.IO, block = CleanupTask(this, null, 15.toByte()))

        Publisher.subscribe(9, stateListener)
        Publisher.subscribe(17, companiesListener)
        Publisher.subscribe(18, companiesListener)
        Publisher.subscribe(53, companiesListener)
    }

    /**
     * Checks storage first, then asks logoSource, and writes a successful fetch back to storage
     * under the same key. A null from fetchLogo and any thrown error other than cancellation both
     * become LogoFailure.
     */
    suspend fun loadBitmap(
        logo: Logo,
        size: Int,
        key: String,
        strict: Boolean
    ): LogoResult {
        return try {
            val storage = storageLazy.value as LogoStorage
            val cached = storage.read(size, key)
            if (cached != null) return LogoSuccess(cached)

            val requestName = logo.requestName
            // An empty requestName falls back to the logo's name.
            val fetchPara = requestName.ifEmpty { logo.name }
            val fetched = logoSource.fetchLogo(fetchPara, size, strict) ?: LogoFailure

            if (fetched is LogoSuccess) {
                (storageLazy.value as LogoStorage).write(fetched.bitmap, key)
            }
            fetched
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being turned into a
            // LogoFailure.
            throw e
        } catch (e: Throwable) {
            LogoFailure
        }
    }

    /**
     * Returns the bitmap only on a cache hit; otherwise returns null and leaves the callback
     * queued under the key for the launched task.
     */
    fun requestBitmap(
        logo: Logo,
        size: Int,
        strict: Boolean,
        callback: BitmapCallback
    ): Bitmap? {
        val key = logo.getPath(size, strict)

        bitmapCache.get(key)?.let { return it }

        val queued = pendingRequests[key]

        // A load for this key is already running; the callback is served with it
        if (queued != null) {
            queued.add(callback)
            return null
        }

        val newQueue = mutableListOf<(Bitmap?) -> Unit>(callback)

        // The queue is registered before the launch, so a request for the same key arriving before
        // the task runs joins this queue instead of starting a second load.
        pendingRequests[key] = newQueue

        scope.launch(block = RequestTask(this, key, logo, size, strict, null))

        return null
    }

    fun invalidate() {
        staleKeys.putAll(liveKeys)
        liveKeys.clear()
        lastRequested.clear()
        // A StateFlow does not emit a value equal to its current one, so incrementing guarantees
        // collectors see each invalidation.
        versionState.value = versionState.value + 1
    }

    suspend fun getBitmap(logo: Logo, size: Int, key: String, strict: Boolean): Bitmap? {
        if (logo.type != AssetClass.COMPANY) {
            return (networkLoaderLazy.value as NetworkLogoLoader).getLogo(logo, size, strict)
        }

        val fallback = Logo(logo.name, AssetClass.DEFAULT, "", "")

        if (failedKeys.contains(key)) {
            return (networkLoaderLazy.value as NetworkLogoLoader).getLogo(fallback, size, false)
        }

        return when (val result = loadBitmap(logo, size, key, strict)) {
            is LogoSuccess -> result.bitmap
            // The fallback is written under the original key, so the next loadBitmap for it is
            // served from storage.
            LogoMissing -> {
                val bitmap = (networkLoaderLazy.value as NetworkLogoLoader).getLogo(fallback, size, false)
                (storageLazy.value as LogoStorage).write(bitmap, key)
                bitmap
            }
            LogoFailure -> {
                // Stays in the set, so later calls skip storage and logoSource for this key.
                failedKeys.add(key)
                (networkLoaderLazy.value as NetworkLogoLoader).getLogo(fallback, size, false)
            }
        }
    }

    companion object {
        @JvmField
        val requestFactory = SymbolLogoRequests()
    }
}
