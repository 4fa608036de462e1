/*
 * resolve asks the theme with reference resolution on, so an attribute that points at another
 * attribute gives the final value. resolveRequired turns a missing attribute into an error, and
 * both resolveAttribute forms reach it; the View form labels the error with the view's class name.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Looks up theme attributes. resolve gives null for an attribute the theme lacks; the other
 * lookups require it and throw IllegalArgumentException with a message naming it.
 */
public abstract class AttrResolver {
    public static TypedValue resolve(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }

    public static TypedValue resolveRequired(Context context, int attr, String errorMessage) {
        TypedValue value = resolve(context.getTheme(), attr);
        if (value == null) {
            // getResourceName throws Resources.NotFoundException for an id with no resource, and
            // that exception then escapes instead of this one.
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", errorMessage, context.getResources().getResourceName(attr)));
        }
        return value;
    }

    public static TypedValue resolveAttribute(Context context, int attr, String errorMessage) {
        return resolveRequired(context, attr, errorMessage);
    }

    public static TypedValue resolveAttribute(View view, int attr) {
        return resolveRequired(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
