/*
 * A file-backed logo cache: each key names a file in one directory, and the file's modification
 * time serves as its last-used time.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The logos kept on disk, one PNG file per cache key (SymbolLogoRequest.getPath) in directory.
 * Reading a file marks it as used; CleanupTask deletes the files unused for a week, by clock.
 */
class LogoStorage(
    @JvmField val directory: File,
    @JvmField val clock: () -> Long = System::currentTimeMillis
) {
    /** The stored logo of key, or null when there is none. size is part of the key already. */
    fun read(@Suppress("UNUSED_PARAMETER") size: Int, key: String): Bitmap? {
        val file = File(directory, key)
        if (!file.isFile) return null
        // Touching the file on every read keeps a logo that is still in use from counting as a
        // week old.
        file.setLastModified(clock())
        return BitmapFactory.decodeFile(file.path)
    }

    /** Stores the logo under key; a null bitmap stores nothing. */
    fun write(bitmap: Bitmap?, key: String) {
        if (bitmap == null) return
        directory.mkdirs()
        // use closes the stream even when compress throws. The key becomes the file name
        // unchanged.
        FileOutputStream(File(directory, key)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
