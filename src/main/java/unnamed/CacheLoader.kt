package unnamed

import android.graphics.Bitmap

/**
 * Loads cached images by key, such as server logos by their icon hash.
 */
interface CacheLoader {
    /**
     * The image stored under key, or null when there is none. With strict set, only an exact
     * match for the key is returned.
     */
    suspend fun load(key: String, strict: Boolean): Bitmap?
}
