/*
 * Fields are set once in the constructor; the hash array is stored as passed, not copied.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * An avatar held by the chat's avatar store, with the url and hash it was stored under.
 */
public final class CachedBitmap {
    public final String url;
    public final byte[] hash;
    public final Bitmap bitmap;

    public CachedBitmap(String url, byte[] hash, Bitmap bitmap) {
        this.url = url;
        this.hash = hash;
        this.bitmap = bitmap;
    }
}
