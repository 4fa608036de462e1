/*
 * Static helpers: one closes an AutoCloseable and passes on whatever it throws, the other tints a
 * drawable with a colour filter.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Closing helpers.
 */
public abstract class Closeables {
    public static void close(AutoCloseable resource) throws Exception {
        // A null resource throws NullPointerException here, and any exception from close() reaches
        // the caller.
        resource.close();
    }

    /**
     * Mutates the drawable, so the colour does not reach other users of the same resource, and
     * draws it in the colour with the given mode. A null drawable is left alone.
     */
    public static void applyColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable == null) {
            return;
        }
        drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
    }
}
