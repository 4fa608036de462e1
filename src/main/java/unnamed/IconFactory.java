/*
 * Tints drawable resources with colour filters. getTinted applies a given colour resource, and
 * getDrawable applies the theme's normal icon colour. getIcon hands that same colour resource to
 * TintedIconStateFactory for an enabled and disabled state drawable. The normal colour resource is
 * resolved from the theme again on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import net.syronix.metatrader5.R;

/**
 * Loads icons tinted for the current theme.
 */
public final class IconFactory {
    public final Context context;

    public IconFactory(Context context) {
        this.context = context;
    }

    /**
     * The icon tinted with the colour resource colorRes.
     */
    public final Drawable getTinted(int iconRes, int colorRes) {
        return tint(context.getDrawable(iconRes), context.getColor(colorRes));
    }

    /**
     * A toolbar or menu icon: the theme's icon colour when enabled, its disabled icon colour when
     * disabled.
     */
    public final Drawable getIcon(int iconRes) {
        return new TintedIconStateFactory(context).createTintedStateDrawable(iconRes, normalColorRes());
    }

    /**
     * The icon tinted with the theme's icon colour.
     */
    public final Drawable getDrawable(int iconRes) {
        return getTinted(iconRes, normalColorRes());
    }

    /**
     * Colour resource behind the theme's mt5ColorIconNormal attribute, or text_normal when the
     * attribute is not a resource reference.
     */
    private int normalColorRes() {
        int res = AttrResolver.resolveRequired(context, R.attr.mt5ColorIconNormal, "Can't get icon color attribute").resourceId;
        // A resourceId of 0 means the attribute holds a literal colour rather than a reference, so
        // text_normal is used instead.
        return res != 0 ? res : R.color.text_normal;
    }

    private static Drawable tint(Drawable icon, int color) {
        // A null drawable is returned as it is, without tinting.
        if (icon != null) {
            // mutate() keeps the filter from reaching other drawables of the same resource.
            icon.mutate();
            // SRC_ATOP keeps the icon's alpha and replaces its colour, so the shape stays and only
            // the hue changes.
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        return icon;
    }
}
