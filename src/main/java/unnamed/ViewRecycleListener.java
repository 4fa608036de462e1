/*
 * Called by AbsListView for each row view as it goes to scrap, before the list can hand the row
 * out again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Resets a list row that goes to the scrap heap, so a reused row shows no running animation or
 * pressed look from its previous record.
 */
public final class ViewRecycleListener implements AbsListView.RecyclerListener {
    @Override
    public final void onMovedToScrapHeap(View view) {
        view.clearAnimation();
        view.setPressed(false);
    }
}
