/*
 * Accessibility delegate for a NavigationMenuView that tells accessibility services the menu is a
 * one-column list whose row count comes from the menu items.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationMenuAccessibilityDelegate extends lu3 {
    public final p13 presenter;

    public NavigationMenuAccessibilityDelegate(p13 presenter, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.presenter = presenter;
    }

    @Override
    public final void d(View view, d1 nodeInfo) {
        // The base class fills in the node first; only the collection info is set afterwards.
        super.d(view, nodeInfo);
        // The e.d list under presenter.e.g gives the number of positions, and e.c(position) gives
        // the view type of each.
        p13 menuOwner = this.presenter.e.g;
        int i = 0;
        // Only items of view type 0 or 1 count as collection rows
        for (int i2 = 0; i2 < menuOwner.e.d.size(); i2++) {
            int viewType = menuOwner.e.c(i2);
            if (viewType == 0 || viewType == 1) {
                i++;
            }
        }
        // Row count i, one column, not hierarchical. For example, positions of types 0, 1, 1, 2
        // and 3 give 3 rows.
        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(i, 1, false);
        nodeInfo.a.setCollectionInfo(collectionInfo);
    }
}
