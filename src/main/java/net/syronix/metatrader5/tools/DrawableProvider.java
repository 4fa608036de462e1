/*
 * Turns resource ids into drawables through the stored context, resolved at each call. Every
 * method returns null when the context is null, so a provider built without an activity answers
 * every request with null.
 */
package net.syronix.metatrader5.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import net.syronix.metatrader5.R;

import unnamed.TintedIconStateFactory;

/**
 * Drawables of the activity's theme: plain ones, two-colour gradients and toolbar icons. Without
 * a context (no activity) there are none.
 */
public final class DrawableProvider {
    /**
     * May be null. It is kept for the provider's whole life and is never replaced.
     */
    private final Context context;

    public DrawableProvider(Context context) {
        this.context = context;
    }

    public Drawable getDrawable(int resource) {
        // The resource id goes unchanged to ContextCompat, which resolves it against this
        // context's theme.
        return context == null ? null : ContextCompat.getDrawable(context, resource);
    }

    /**
     * A top to bottom gradient between two colour resources.
     */
    public Drawable getGradientDrawable(int color1, int color2) {
        if (context == null)
            return null;
        // Both colour resources are resolved at call time. Each call builds a new
        // GradientDrawable, so changing one caller's drawable leaves the others alone.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(context, color1), ContextCompat.getColor(context, color2)});
    }

    /**
     * A toolbar icon, tinted with the toolbar's icon colours for its enabled and disabled states.
     */
    public Drawable getIconDrawable(int resource) {
        if (context == null)
            return null;
        // A new TintedIconStateFactory is built for every icon, using the same context and
        // R.color.toolbar_icon_selector each time.
        return new TintedIconStateFactory(context).createTintedStateDrawable(resource, R.color.toolbar_icon_selector);
    }
}
