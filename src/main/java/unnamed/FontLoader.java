/*
 * Caches one normal Typeface per family name in a concurrent map, so later requests for that
 * family return the same instance.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Typefaces by font family name for the native side's text, created once per family.
 */
public final class FontLoader {
    private static final ConcurrentHashMap<String, Typeface> faces = new ConcurrentHashMap<>();

    private FontLoader() {
    }

    /** the family's normal face; the default face for no family */
    public static Typeface getTypeface(String family) {
        // A null family is answered before the map, which accepts no null keys.
        if (family == null)
            return Typeface.DEFAULT;
        return faces.computeIfAbsent(family, name -> Typeface.create(name, Typeface.NORMAL));
    }
}
