/*
 * Item decoration that pushes every row but the first down by a 4dp gap, converted to pixels once
 * from the notice's context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the one-click result notice list: every row after the first keeps a 4dp gap to the
 * row above it, so the stacked results stay apart.
 */
public final class NoticeRecyclerCallback extends RecyclerView.ItemDecoration {
    public final OneClickResultNotice notice;
    public final int gap;

    public NoticeRecyclerCallback(OneClickResultNotice notice) {
        this.notice = notice;
        // The gap is rounded from the density: at a density of 2.75, 4dp becomes 11px.
        this.gap = Math.round(4 * ((Context) notice.context).getResources().getDisplayMetrics().density);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view not yet bound reports NO_POSITION (-1), so like row 0 it gets no gap.
        outRect.set(0, position > 0 ? gap : 0, 0, 0);
    }
}
