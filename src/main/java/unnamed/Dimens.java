/*
 * Converts dp to pixels by multiplying by the system display density, with no rounding; for
 * example, at density 2.75, 16 dp gives 44 px.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent sizes to pixels with the screen's density.
 */
public final class Dimens {
    /**
     * Read once when the class loads, so later density changes are not seen.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    private Dimens() {
    }

    /** The size in dp as pixels. */
    public static float dp(float dp) {
        return dp * density;
    }

    /** The size in dp as pixels, under the name the download button uses. */
    public static float toPixels(float dp) {
        return dp(dp);
    }
}
