/*
 * An ItemTouchHelper callback for horizontal swipes only. The swiped row is redrawn in place by
 * notifying its adapter, and then the listener's onAction runs whatever the direction was.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The swipe of a row in the chat's message list: a row swiped to the side springs back and the
 * listener carries out its action (the chat screen's drops the quoted reply from the draft).
 * Rows are not dragged.
 */
public final class SwipeBehavior extends ItemTouchHelper.SimpleCallback {
    public final Context context;
    public final ChangeListener listener;

    public SwipeBehavior(Context context, ChangeListener listener) {
        // A drag flag of 0 turns dragging off, while LEFT and RIGHT both start a swipe.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter adapter = viewHolder.getBindingAdapter();
        int position = viewHolder.getBindingAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            // notifyItemChanged rebinds the row so the swiped-away view returns; it is skipped for
            // a detached row at NO_POSITION, but onAction still runs.
            adapter.notifyItemChanged(position);
        }
        listener.onAction();
    }
}
