/*
 * Gives the resource id behind a theme attribute by way of AttrResolver.resolveRequired, so a
 * missing attribute throws before any id is read.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attribute lookups that hand back the resource the attribute points at.
 */
public abstract class AttrUtils {
    /**
     * The resource id the theme attribute refers to (e.g. a colour resource, for
     * {@link ColorUtils#getColor}); throws IllegalArgumentException with errorMessage when the
     * theme does not set it.
     */
    public static int resolveAttribute(int attr, Context context, String errorMessage) {
        TypedValue value = AttrResolver.resolveRequired(context, attr, errorMessage);
        // resourceId is 0 when the attribute holds a literal value rather than a resource.
        return value.resourceId;
    }
}
