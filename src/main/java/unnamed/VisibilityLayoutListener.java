/*
 * Keeps a TabBadge anchored. On every layout change of the observed view, if the stored view is
 * visible (0 is View.VISIBLE), updateAnchor is called with it; the new and old bounds are ignored.
 */
package unnamed;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
    public final TabBadge owner;
    public final View view;

    public VisibilityLayoutListener(TabBadge owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View anchor = this.view;
        if (anchor.getVisibility() == 0) {
            this.owner.updateAnchor(anchor);
        }
    }
}
