/*
 * Scroll callback that reports the visible range of a linear list to its ChatListFragment on every
 * scroll. It then shows or hides the fragment's fast-scroll view, using the last visible position
 * and the adapter's item count.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the scrolling of a chat list screen's message list: the screen is told which positions
 * are visible, and the fast-scroll button shows while the last message is out of view.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ChatListFragment fragment;
    public final byte kind;

    public ScrollListener(ChatListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Managers that are neither LinearLayoutManager nor a subclass of it are ignored, so the
        // fragment gets no updates.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // Runs before the visibility check, so the fragment is told even when there is no
        // fast-scroll view or adapter.
        fragment.onPageStateChanged(first, last);
        View fastScroll = fragment.fastScrollView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (fastScroll != null && adapter != null) {
            // Shown only while some row is visible but the last one is not. With 20 items, last 12
            // shows it and last 19 hides it; last -1, meaning no visible rows, hides it too.
            fastScroll.setVisibility(last >= 0 && last < adapter.getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
