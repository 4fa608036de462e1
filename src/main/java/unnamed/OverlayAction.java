/*
 * Toggles a symbol's checked state in the adapter's shared checked-id set, and starts row drags
 * from the order handle. Both handlers use the row's holder and adapter, and onClick reads the
 * holder's current adapter position, so a recycled or moved row acts on the symbol it now shows.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Set;

/**
 * The edit-mode controls of a symbol row. Kind 0, the check box: the row's symbol is checked or
 * unchecked, and the adapter's selection tracker is told the checked ids. Kind 1, the order
 * handle: touching it starts dragging the row.
 */
public final class OverlayAction implements View.OnClickListener, View.OnTouchListener {
    public final SymbolViewHolder holder;
    public final SymbolSelectionAdapter adapter;
    public final byte kind;

    public OverlayAction(SymbolViewHolder holder, SymbolSelectionAdapter adapter, byte kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // -1 is RecyclerView's no-position value, seen while the row is being removed or not yet
        // laid out; the click is then dropped.
        int position = holder.getBindingAdapterPosition();
        QuoteRow row = position == -1 ? null : (QuoteRow) adapter.getItem(position);
        if (row == null) {
            return;
        }
        Set<Long> checked = adapter.state.checkedIds;
        // One call toggles: an id already in the set is removed, and only an id that was absent
        // gets added.
        if (!checked.remove(row.quoteId)) {
            checked.add(row.quoteId);
        }
        // Asks the adapter to rebind just this row, so its check state follows the set.
        adapter.notifyItemChanged(position);
        if (adapter.selectionTracker != null) {
            // The tracker is told after every toggle, including when unchecking the last id leaves
            // the set empty.
            adapter.selectionTracker.onSuccess(checked);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.touchHelper != null) {
            adapter.touchHelper.startDrag(holder);
            // Returning true keeps the handle's own touch handling from also receiving the press.
            return true;
        }
        return false;
    }
}
