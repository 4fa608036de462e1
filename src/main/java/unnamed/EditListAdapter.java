/*
 * Keeps its own copy of the editor's rows. setItems replaces the copy whole, and move reorders it
 * one step at a time while a row is dragged. The selecting flag and the listener are read at bind
 * time, so a change to either shows only after the rows are bound again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.LongConsumer;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.selected.SelectionItem;

/**
 * Rows of the symbol list editor: the symbol and its description, a check box on the symbols
 * that selection mode may remove, and the handle that drags a row elsewhere outside that mode.
 */
public final class EditListAdapter extends RecyclerView.Adapter<EditListAdapter.Holder> {
    public final List<SelectionItem> items = new ArrayList<>();
    /** true while the editor is in selection mode */
    public boolean selecting;
    /** told the id of a row tapped in selection mode */
    public LongConsumer listener;

    public EditListAdapter() {
        setHasStableIds(true);
    }

    public final void setItems(List<SelectionItem> rows) {
        // the same rows (as after a drag step that moved them here already) need no redraw
        if (items.equals(rows))
            return;
        items.clear();
        items.addAll(rows);
        // A full refresh rebinds every row, so the check box and handle states follow the current
        // selecting flag.
        notifyDataSetChanged();
    }

    /** moves a row on the screen while it is dragged */
    public final void move(int from, int to) {
        // Any index outside the list makes this call a no-op instead of throwing
        // IndexOutOfBoundsException.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size())
            return;
        // The row is removed first and then inserted at to, which shifts the rows in between.
        // Moving 1 to 3 in [A, B, C, D] gives [A, C, D, B].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids need this value to be unique per row and to stay the same across setItems
        // calls, so that each view stays with its symbol.
        return items.get(position).getId();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.record_selected_edit_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SelectionItem item = items.get(position);
        holder.name.setText(item.getSymbol());
        holder.description.setText(item.getDescription());
        // Editable rows in selection mode show the box. Other rows in that mode keep the box's
        // space while it stays invisible, so the texts stay aligned. Outside selection mode the
        // box takes no space.
        holder.check.setVisibility(selecting ? (item.getEditable() ? View.VISIBLE : View.INVISIBLE) : View.GONE);
        holder.check.setChecked(item.getSelected());
        holder.handle.setVisibility(selecting ? View.INVISIBLE : View.VISIBLE);
        // Setting null in the other cases clears a listener left over from an earlier bind of this
        // recycled view. The lambda captures the item bound now.
        holder.itemView.setOnClickListener(selecting && item.getEditable() && listener != null ? v -> listener.accept(item.getId()) : null);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView description;
        public final CheckBox check;
        public final View handle;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.symbol_name);
            description = view.findViewById(R.id.symbol_description);
            check = view.findViewById(R.id.delete_checkbox);
            handle = view.findViewById(R.id.reorder_icon);
        }
    }
}
