/*
 * Immutable pairing of a font family name with its Typeface, fixed at construction.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontSpec {
    public final String familyName;
    public final Typeface typeface;

    public FontSpec(String familyName, Typeface typeface) {
        this.familyName = familyName;
        this.typeface = typeface;
    }
}
