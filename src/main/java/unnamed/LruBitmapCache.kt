/*
 * An LruCache of bitmaps whose size is counted in bytes, not in entries.
 */
package unnamed

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmaps by key, holding at most maxBytes of pixel data; the least recently used go first.
 */
class LruBitmapCache(maxBytes: Int) : LruCache<String, Bitmap>(maxBytes) {
    /**
     * A 100 by 100 ARGB_8888 bitmap counts as 40000.
     */
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
