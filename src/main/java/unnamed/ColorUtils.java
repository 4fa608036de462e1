/*
 * One static lookup that turns a colour resource id into its colour int through ContextCompat.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resource lookups.
 */
public abstract class ColorUtils {
    /** The colour of the resource colorRes in the context's theme. */
    public static int getColor(Context context, int colorRes) {
        // An id that is not a colour resource throws Resources.NotFoundException.
        return ContextCompat.getColor(context, colorRes);
    }
}
