/*
 * An immutable description of a toolbar action; the icon is built on demand rather than stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One toolbar action a view model offers: its menu item id, title, icon and whether it can be
 * used now. FragmentMenuHandler (kind 4) adds one item per action.
 */
public final class MenuAction {
    public final int id;
    public final int title;
    public final int iconRes;
    public final boolean enabled;

    public MenuAction(int id, int title, int iconRes, boolean enabled) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    /** The icon in the toolbar's icon style. */
    public Drawable getIcon(Context context) {
        // A new IconFactory is made on every call, so each call returns an icon styled for the
        // context passed in.
        return new IconFactory(context).getIcon(iconRes);
    }
}
