/*
 * Wraps one bitmap as a ResourceKey whose equality and hash both follow the wrapped bitmap, so two
 * icons over the same bitmap count as the same key.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A row icon drawn from a bitmap, such as a server logo.
 */
public final class BitmapIcon implements ResourceKey {
    public final Bitmap bitmap;

    public BitmapIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof BitmapIcon && Equality.areEqual(bitmap, ((BitmapIcon) other).bitmap));
    }

    @Override
    public final int hashCode() {
        // A null bitmap hashes to 0.
        return bitmap == null ? 0 : bitmap.hashCode();
    }
}
