/*
 * Adapts an ItemTouchCallback to RecyclerView's ItemTouchHelper. The helper calls its own
 * Callback, and Forwarder relays each of those calls to the ItemTouchCallback with the same
 * arguments. There are two exceptions: getMovementFlags drops the RecyclerView, and
 * interpolateOutOfBoundsScroll drops the total size.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView item touch helper driven by an ItemTouchCallback: each call of the helper is
 * passed on to the callback. The callback reorders its list in canDropOver, so that is the move
 * step; its movement flags carry no swipe directions, so nothing is ever swiped.
 */
public final class DragTouchHelper extends ItemTouchHelper {
    public DragTouchHelper(ItemTouchCallback callback) {
        super(new Forwarder(callback));
    }

    /**
     * Forwarder is a static nested class so that it can be built inside the super() argument,
     * before the outer instance exists.
     */
    static final class Forwarder extends ItemTouchHelper.Callback {
        final ItemTouchCallback callback;

        Forwarder(ItemTouchCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(viewHolder);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                @NonNull RecyclerView.ViewHolder target) {
            // When this returns true, ItemTouchHelper treats the step as a move and goes on to
            // call onMoved. When it returns false, the helper does not count the step as a move.
            return callback.canDropOver(recyclerView, viewHolder, target);
        }

        /**
         * This method must be present because ItemTouchHelper.Callback declares onSwiped abstract.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // There is no call to super, so the base class's default translation of the row by dX
            // and dY happens only if the callback does it.
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize,
                int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
            // Returns how many pixels to scroll when the dragged row passes the list's edge. The
            // totalSize argument is not passed on.
            return callback.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, msSinceStartScroll);
        }
    }
}
