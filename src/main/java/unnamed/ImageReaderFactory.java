/*
 * Provides the same int mixing step as HashUtils.mixK1, plus a factory that wraps a new
 * ImageReader.
 */
package unnamed;

import android.media.ImageReader;

public abstract class ImageReaderFactory {
    public static int mixHash(int value) {
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }

    public static AbstractTask createImageReader(int width, int height, int format, int maxImages) {
        // The reader is created with the caller's size, format and buffer count, then wrapped.
        ImageReader reader = ImageReader.newInstance(width, height, format, maxImages);
        return new AbstractTask(reader);
    }
}
