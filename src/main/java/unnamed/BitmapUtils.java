/*
 * Decodes an image in two passes: a bounds-only pass reads its size, then a real decode is
 * subsampled by the power of two that brings both sides within the limit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files scaled down to a size limit.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the file so that neither side exceeds maxSize, halving as often as needed. Options
     * given are used for the final decode; null uses defaults. Null when the file can't be read.
     */
    public static Bitmap decodeScaled(String path, int maxSize, BitmapFactory.Options options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // An unreadable file leaves no positive size, so no second decode is tried.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // E.g. 3000x2000 with maxSize 1000: 3000/2 is 1500, still too wide; 3000/4 is 750, which
        // fits, so sample is 4.
        while (bounds.outWidth / sample > maxSize || bounds.outHeight / sample > maxSize) {
            sample *= 2;
        }
        BitmapFactory.Options decode = options != null ? options : new BitmapFactory.Options();
        // The caller's options object is changed in place, including inJustDecodeBounds and
        // inSampleSize.
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, decode);
    }
}
