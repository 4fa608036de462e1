/*
 * The constructor looks up the four child views once, so an adapter can reuse this holder without
 * searching the row again. menuItem is null for plain rows, and any child view the layout lacks is
 * null too.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

/**
 * The views of one action sheet row (action_sheet_menu_item) and the menu item it shows; plain
 * rows have no menu item.
 */
public final class ItemViews {
    public final View view;
    public final MenuItem menuItem;
    public final ImageView icon;
    public final TextView title;
    public final ImageView arrow;
    public final View check;

    public ItemViews(View view, MenuItem menuItem) {
        this.view = view;
        this.menuItem = menuItem;
        this.icon = view.findViewById(R.id.icon);
        this.title = view.findViewById(R.id.title);
        this.arrow = view.findViewById(R.id.arrow);
        this.check = view.findViewById(R.id.check);
    }
}
