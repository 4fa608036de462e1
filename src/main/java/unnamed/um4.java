/*
 * Holds one tab's text, icon, custom view, position, badge and id together with the TabLayout it
 * belongs to. select() passes this tab to the layout's k, or logs an error when no layout is
 * attached; refreshBadge updates the badge if one is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class um4 {
    public TabLayout tabLayout;
    public CharSequence contentDescription;
    public CharSequence text;
    public View customView;
    public Drawable icon;
    public int position;
    public TabBadge badge;
    public int id;

    public final void select() {
        TabLayout layout = tabLayout;
        if (layout == null) {
            Logger2.error("Tab not attached to a TabLayout");
            return;
        }
        layout.k(this, true);
    }

    public final void refreshBadge() {

        TabBadge badge = this.badge;
        if (badge != null) {
            badge.update();
        }
    }
}
