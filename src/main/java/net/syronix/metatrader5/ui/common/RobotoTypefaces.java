/*
 * Lazily caches the four "sans-serif" typefaces, one per Typeface style, so each is created once
 * and then shared.
 */
package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Roboto faces of the text styles (normal, bold, italic, bold italic), made once each.
 */
public final class RobotoTypefaces {
    private static final String FAMILY = "sans-serif";
    private static final Typeface[] faces = new Typeface[4];

    private RobotoTypefaces() {
    }

    /**
     * The face of a Typeface style (0 to 3); null for any other style.
     */
    public static Typeface getTypeface(int style, Context context) {
        // Typeface.NORMAL to BOLD_ITALIC are 0 to 3, so the style indexes the array directly: BOLD
        // (1) uses faces[1].
        if (style < Typeface.NORMAL || style > Typeface.BOLD_ITALIC)
            return null;
        // Locking on the array makes concurrent first calls create each face only once.
        synchronized (faces) {
            if (faces[style] == null)
                faces[style] = Typeface.create(FAMILY, style);
            return faces[style];
        }
    }
}
