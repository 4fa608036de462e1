/*
 * Lets rows be dragged vertically but never swiped. start records the position a drag began from,
 * and end records the latest position it reached. move is applied on every step. clearView applies
 * drop once if the row ends somewhere else, then resets both positions to NO_POSITION.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag of a list's rows up and down (started from a row's handle, not by a long press): each
 * step that passes another row is told to the move action, and the drop tells the drop action
 * where the row started and where it ended.
 */
public final class DragCallback extends ItemTouchHelper.Callback {
    public interface Action {
        void apply(int from, int to);
    }

    public final Action move;
    public final Action drop;
    public int start = RecyclerView.NO_POSITION;
    public int end = RecyclerView.NO_POSITION;

    public DragCallback(Action move, Action drop) {
        this.move = move;
        this.drop = drop;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe is started and onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition(), to = target.getBindingAdapterPosition();
        // Only the first step of a drag sets start. For example, dragging a row from 2 to 3, then
        // to 4, calls move(2, 3) and move(3, 4), and at the drop drop(2, 4).
        if (start == RecyclerView.NO_POSITION)
            start = from;
        end = to;
        move.apply(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A row dragged back to where it began gives start == end, so no drop is applied.
        if (start != RecyclerView.NO_POSITION && start != end)
            drop.apply(start, end);
        start = end = RecyclerView.NO_POSITION;
    }
}
