/*
 * A lazy factory whose invoke builds a new object on every call, chosen by kind; any kind other
 * than 0 yields the cache-folder storage.
 */
package unnamed

import java.io.File

/**
 * Builds LogoRepository's lazily made parts: kind 0 the NetworkLogoLoader, kind 1 the LogoStorage
 * in the app's cache folder.
 */
class NetworkLoaderFactory(private val repository: LogoRepository, private val kind: Byte) : () -> Any {
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> NetworkLogoLoader()
        else -> LogoStorage(File(repository.context.cacheDir, "symbol_logos"))
    }
}
