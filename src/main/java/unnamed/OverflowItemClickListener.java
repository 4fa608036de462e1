/*
 * Menu item listener that forwards the click to an anchor view and flips the checked state of its
 * stored item when that item is checkable.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class OverflowItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final View anchorView;
    public final MenuItem item;

    public OverflowItemClickListener(final View anchorView, final MenuItem item) {
        this.anchorView = anchorView;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int d = OverflowLinearLayout.d;
        // The stored item is toggled, not the clicked menuItem argument; returning true marks the
        // click as handled.
        this.anchorView.performClick();
        final MenuItem item = this.item;
        if (item.isCheckable()) {
            item.setChecked(item.isChecked() ^ true);
        }
        return true;
    }
}
