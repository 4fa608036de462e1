/*
 * Scroll listener for the list inside a ListPopupWindow that ignores onScroll and reacts only when
 * the list enters scroll state 1. It then runs the runnable read from popup.r at once, unless the
 * window has no content view or its input method mode is 2.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopupWindow popup;

    public PopupScrollListener(ListPopupWindow popup) {
        this.popup = popup;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        kk2 resizeRunnable = popup.r;
        PopupWindow window = popup.z;
        // 1: touch scroll; input method mode 2: not needed
        if (scrollState == 1) {
            if (window.getInputMethodMode() == 2) return;
            View contentView = window.getContentView();
            if (contentView != null) {
                // Removing pending posts first keeps a queued copy from running again after this
                // direct call.
                popup.v.removeCallbacks(resizeRunnable);
                resizeRunnable.run();
            }
        }

    }

}
