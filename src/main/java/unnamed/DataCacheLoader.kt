/*
 * Decodes one cached logo file on the IO dispatcher, and returns null when no logo folder path is
 * available.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The images the terminal keeps in its logo folder (server logos), each file named by its icon
 * hash, as OTPBindFragment reads them. The folder holds exact names only, so a strict lookup and a
 * loose one find the same file.
 */
class DataCacheLoader : CacheLoader {
    override suspend fun load(key: String, strict: Boolean): Bitmap? = withContext(Dispatchers.IO) {
        val path = StorageDirs.getLogoPath() ?: return@withContext null
        // decodeFile also returns null when the file is missing or cannot be decoded, so callers
        // see null for every failure.
        BitmapFactory.decodeFile(path.append(key).toString())
    }
}
