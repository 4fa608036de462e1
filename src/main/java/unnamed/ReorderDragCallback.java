package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

/**
 * Touch-based drag-and-drop callback for reordering items in a {@link RecyclerView}.
 *
 * <p>Drag support stays off until {@link #setDragEnabled(boolean)} turns it on. When enabled,
 * the user can drag items up and down to reorder them.
 *
 * <p>Visual feedback during drag includes an elevation and scale animation on the item.
 * After a drop at a new position, the move listener receives the id of the moved item,
 * the id of its new neighbour and whether the item was moved down.
 *
 * @see #setDragEnabled(boolean)
 */
public final class ReorderDragCallback extends ItemTouchCallback {

    /**
     * Everything here assumes the adapter's items list is an ArrayList of QuoteRow; the casts
     * below throw otherwise.
     */
    public final RecyclerView recyclerView;
    public final BaseListAdapter adapter;
    public final Function3 moveListener;
    public DragTouchHelper touchHelper;
    /**
     * Copy of the adapter list taken when a drag starts; non-null only from drag start until the
     * drag goes idle or drag is disabled.
     */
    public List itemSnapshot;
    /**
     * Position of the dragged item in itemSnapshot; read only while itemSnapshot is non-null.
     */
    public int originalPosition = -1;
    public View draggedView;
    // drag directions up | down
    public byte dragState = 3;
    public final EasingInterpolator interpolator;

    public ReorderDragCallback(RecyclerView recyclerView,
                               BaseListAdapter adapter,
                               Function3 moveListener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.moveListener = moveListener;
        interpolator = new EasingInterpolator((byte) 1);
    }

    @Override
    public final int getMovementFlags(RecyclerView.ViewHolder viewHolder) {
        // Puts the same direction bits in the low byte and in bits 16-23, leaving bits 8-15 zero;
        // with dragState 3 this returns 0x30003.
        return dragState | (dragState << 16);
    }

    @Override
    public final void onDragRelease(RecyclerView.ViewHolder viewHolder) {
    }

    /*
        Scroll step while a dragged item is held past the edge of the list:
        proportional to the clamped overshoot, scaled by the display refresh rate,
        and at least 1 in the direction of the overshoot.
    */
    @Override
    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView,
                                                  int viewSize,
                                                  int viewSizeOutOfBounds,
                                                  long totalDragTime) {

        // Clamping caps the step at about viewSize * 20 / refreshRate, however far the item is
        // dragged out.
        viewSizeOutOfBounds = IntRanges.clamp(viewSizeOutOfBounds, -viewSize, viewSize);

        var windowDisplay = recyclerView.getDisplay();
        // A view not attached to a display falls back to 60 Hz.
        var windowRefreshRate = windowDisplay != null ? windowDisplay.getRefreshRate() : 60f;

        var direction = Math.abs(viewSizeOutOfBounds);
        // Example: 30 px past the edge gives 30 * 20 / 60 = 10 px at 60 Hz and 5 px at 120 Hz.
        var progress = direction * 20f / windowRefreshRate;
        var scrollStep = SvgDecoder.roundFloat(progress);
        // A tiny overshoot still scrolls 1 px; zero overshoot still returns 0 through signum.
        scrollStep = scrollStep < 1 ? 1 : scrollStep;

        return Integer.signum(viewSizeOutOfBounds) * scrollStep;
    }

    @Override
    public final boolean canDropOver(RecyclerView recyclerView,
                                     RecyclerView.ViewHolder current,
                                     RecyclerView.ViewHolder target) {
        // Throws NullPointerException at once if recyclerView is null.
        recyclerView.getClass();

        int fromPos = current.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        ArrayList items = (ArrayList) adapter.items;

        // Rejects a move onto itself and any position outside the list, including NO_POSITION
        // (-1).
        if (fromPos == toPos || fromPos < 0 || fromPos >= items.size() || toPos < 0 || toPos >= items.size()) {
            return false;
        }

        // The list is reordered live on every accepted hover; for example [A, B, C] moved from 0
        // to 2 becomes [B, C, A].
        items.add(toPos, items.remove(fromPos));
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }


    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // action state 2: drag, 0: idle
        if (viewHolder != null && actionState == 2) {
            // Only the first valid selection of a drag records the start, so a later selection in
            // the same drag keeps the original order and position.
            if (itemSnapshot == null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                originalPosition = viewHolder.getAdapterPosition();
                itemSnapshot = CollectionsKt.toList((ArrayList) adapter.items);
            }
            draggedView = viewHolder.itemView;
            animateItemState(viewHolder.itemView, true);
        } else if (actionState == 0) {
            draggedView = null;
            if (itemSnapshot != null) {
                var list = itemSnapshot;
                itemSnapshot = null;
                // The moved item is found again by quoteId, because its position changed while
                // dragging.
                var item = (QuoteRow) list.get(originalPosition);
                var id = item.quoteId;
                ArrayList items = (ArrayList) adapter.items;
                int size = items.size();
                int newPosition = -1;
                for (int position = 0; position < size; position++) {
                    if (((QuoteRow) items.get(position)).quoteId == id) {
                        newPosition = position;
                        break;
                    }
                }

                if (newPosition >= 0 && newPosition != originalPosition) {

                    var isDown = newPosition > originalPosition;
                    // The neighbour is the item now above it when moved down and the one below
                    // when moved up; moved from 1 to 4, it is at 3.
                    int index = isDown ? newPosition - 1 : newPosition + 1;
                    QuoteRow indicator = (QuoteRow) adapter.getItem(index);
                    // The snapshot is already cleared, so this drag ends without calling the
                    // listener.
                    if (indicator == null) {
                        return;
                    }
                    moveListener.invoke(id, indicator.quoteId, isDown);
                }
            }
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        animateItemState(viewHolder.itemView, false);
    }

    /**
     * Dragging scales the view to 1.03, alpha 0.95 and translationZ 8 over 100 ms; false returns
     * to 1, 1 and 0.
     */
    public final void animateItemState(View view, boolean isDragging) {
        view.animate()
                .scaleX(isDragging ? 1.03f : 1f)
                .scaleY(isDragging ? 1.03f : 1f)
                .alpha(isDragging ? 0.95f : 1f)
                .translationZ(isDragging ? 8f : 0f)
                .setDuration(100)
                .setInterpolator(interpolator)
                .start();
    }

    /*
        Enables or disables drag behavior dynamically.

        When enabled:
        - a touch listener is attached to the RecyclerView
        - the touch helper is attached to handle drag gestures

        When disabled during a drag, the adapter gets back the items saved at drag start
        and the gesture is cancelled; gesture handling is removed and any leftover visual
        state of the dragged item is reset.
    */
    public final void setDragEnabled(boolean enabled) {
        // A non-null touchHelper is what marks drag as enabled, so repeating the current state
        // does nothing.
        if (enabled == (touchHelper != null)) {
            return;
        }

        if (enabled) {
            recyclerView.setOnTouchListener(new HintTouchListener(this, (byte) 3));
            touchHelper = new DragTouchHelper(this);
            touchHelper.attachToRecyclerView(recyclerView);
            return;
        }

        var draggedItem = draggedView;
        if (draggedItem != null) {

            // Puts back the order from drag start, since canDropOver already moved items in the
            // adapter list.
            if (itemSnapshot != null) {
                var list = itemSnapshot;
                itemSnapshot = null;
                adapter.setItems(list);
            }

            // Sends an ACTION_CANCEL at 0,0 through the RecyclerView so the gesture in progress is
            // cancelled before the helper is detached; the event is recycled after dispatch.
            long now = SystemClock.uptimeMillis();
            var cancel = MotionEvent.obtain(now,
                    now,
                    MotionEvent.ACTION_CANCEL,
                    0f,
                    0f,
                    0);
            recyclerView.dispatchTouchEvent(cancel);
            cancel.recycle();
            // Suppressing layout stops any scroll in progress; it is lifted at once so layout is
            // not left blocked.
            recyclerView.suppressLayout(true);
            recyclerView.suppressLayout(false);
        }

        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = null;

        recyclerView.setOnTouchListener(null);

        // Resets every property a drag or animateItemState can change, after cancelling the
        // running animation so it cannot undo the reset.
        if (draggedItem != null) {
            draggedItem.animate().cancel();
            draggedItem.setTranslationX(0f);
            draggedItem.setTranslationY(0f);
            draggedItem.setTranslationZ(0f);
            draggedItem.setElevation(0f);
            draggedItem.setScaleX(1f);
            draggedItem.setScaleY(1f);
            draggedItem.setAlpha(1f);
        }

        draggedView = null;
    }
}
