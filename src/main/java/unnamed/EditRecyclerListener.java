/*
 * Adds a touch listener to the handle of each row attached to the editor's list, and removes it
 * when the row detaches. The listener reads the fragment's selection flag, recycler and drag
 * helper at touch time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.selected.edit.SelectedEditFragment;

/**
 * Pressing a row's reorder handle in the symbol list editor starts the row's drag, except in
 * selection mode; rows that leave the list drop the handle's listener.
 */
public final class EditRecyclerListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final SelectedEditFragment fragment;

    public EditRecyclerListener(SelectedEditFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onChildViewAttachedToWindow(View child) {
        View handle = child.findViewById(R.id.reorder_icon);
        handle.setOnTouchListener((view, event) -> {
            // Only the first touch of a gesture can start a drag. Returning false lets other
            // events, and touches in selection mode, reach the view as usual.
            if (fragment.selectionMode || event.getActionMasked() != MotionEvent.ACTION_DOWN)
                return false;
            RecyclerView.ViewHolder holder = fragment.recycler.findContainingViewHolder(child);
            // a row already leaving the list starts no drag
            if (holder == null)
                return false;
            fragment.dragHelper.startDrag(holder);
            // Returning true claims the gesture for the handle, so the row beneath does not handle
            // the same touch.
            return true;
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        // Clearing the listener also drops the lambda's references to the row view and the
        // fragment.
        child.findViewById(R.id.reorder_icon).setOnTouchListener(null);
    }
}
