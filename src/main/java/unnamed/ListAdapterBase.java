/*
 * Holds a list of items and picks, by kind, how rows are built and bound. Only kind 8 has views,
 * and any other kind throws IllegalStateException when RecyclerView asks for a row. Kind 8 binds
 * TimeframeItem entries to check boxes. A toggle writes back into its item and hands the whole
 * list to the TimeframesDialog owner.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter shared by several screens; kind selects the owner's type, the item type and the
 * item view. Kind 8 shows the periods of a TimeframesDialog as check boxes.
 */
public final class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final byte kind;
    public final Object owner;
    public Object listener;
    /**
     * Never null, because it starts empty and setItems replaces null with a new empty list.
     */
    public List items = new ArrayList();

    public ListAdapterBase(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ListAdapterBase(byte kind) {
        this(null, kind);
    }

    /**
     * Shows the given list; null shows nothing. The list itself is kept, not a copy.
     */
    public final void setItems(List list) {
        items = list != null ? list : new ArrayList();
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The item shown at the position, or null outside the list.
     */
    public final Object getItem(int position) {
        // With three items, positions 0 to 2 give items, while -1 or 3 give null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 8: {
                CheckBox box = new CheckBox(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(box) {
                };
            }
            default:
                throw new IllegalStateException("No item view for list kind " + kind);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 8: {
                // items must hold TimeframeItem entries here, or the cast throws
                // ClassCastException.
                TimeframeItem item = (TimeframeItem) items.get(position);
                CheckBox box = (CheckBox) holder.itemView;
                // A recycled box still holds the listener of its previous item. Removing it first
                // stops setChecked below from writing into that item.
                box.setOnCheckedChangeListener(null);
                box.setText(PeriodList.label(item.period));
                box.setChecked(item.checked);
                // A tap changes the item, and the dialog shows again whether anything is checked.
                box.setOnCheckedChangeListener((button, checked) -> {
                    item.checked = checked;
                    ((TimeframesDialog) owner).updateItems((ArrayList) items);
                });
                break;
            }
            default:
                throw new IllegalStateException("No item view for list kind " + kind);
        }
    }
}
