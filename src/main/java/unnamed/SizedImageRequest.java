/*
 * Concrete request type that passes size, density, cache key, source, resize options,
 * transformation, cache strategy and transformers unchanged to SizedRequestBase, adding nothing of
 * its own.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class SizedImageRequest extends SizedRequestBase {
    public SizedImageRequest(
            Size size,
            int screenDensity,
            String cacheKey,
            ImageSource imageSource,
            ResizeOptions resizeOptions,
            Transformation transformation,
            CacheStrategy cacheStrategy,
            List transformers
    ) {
        super(size, screenDensity, cacheKey, imageSource, resizeOptions, transformation, cacheStrategy, transformers);
    }
}
