/*
 * Implements ItemsAdapter's setItems with DiffUtil and leaves the row work to abstract hooks.
 * setItems copies the shown items, diffs them against the new list through areItemsTheSame,
 * areContentsTheSame and getChangePayload, refills items, and then dispatches the changes to this
 * adapter. RecyclerView's calls are routed to the hooks: onCreateViewHolder inflates getLayoutRes
 * for the view type and passes the view to createViewHolder. When a change comes with payloads,
 * binding tries bindPayloads before bindViewHolder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. A subclass names the layout of each view type, makes
 * the holder for an inflated view and binds an item to it; setItems diffs the new list against the
 * shown one (areItemsTheSame, areContentsTheSame, getChangePayload), so only changed rows are
 * rebound, and changed rows may take their payloads through bindPayloads.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemsAdapter {
    /** Non-zero: setItems also detects moved items. */
    public final byte diffMode;
    /**
     * The list being shown; setItems refills it in place, and getItem and getItemCount read it.
     */
    public final ArrayList items = new ArrayList();

    public BaseListAdapter(byte diffMode) {
        this.diffMode = diffMode;
    }

    public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

    public abstract boolean areContentsTheSame(Object oldItem, Object newItem);

    /** What changed between two versions of an item, handed to bindPayloads; null rebinds fully. */
    public Object getChangePayload(Object oldItem, Object newItem) {
        return null;
    }

    public abstract int getLayoutRes(int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Object item);

    /** Applies payloads to a bound row; false means the row is bound again in full. */
    public boolean bindPayloads(RecyclerView.ViewHolder holder, Object item, List payloads) {
        return false;
    }

    /** View type of the item at a position; all rows share type 0 unless a subclass says so. */
    public int getItemKind(int position) {
        return 0;
    }

    public final Object getItem(int position) {
        // An out-of-range position gives null instead of throwing, so bindViewHolder may be handed
        // null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Shows the list: rows of items that stay are kept, the rest are inserted, removed or rebound
     * as the diff finds.
     */
    @Override
    public void setItems(List list) {
        final ArrayList old = new ArrayList(items);
        // A null list counts as empty, so every shown row is removed.
        final List fresh = list == null ? new ArrayList() : list;
        // The callback maps diff positions to items of the old copy and the new list; the flag
        // passed after it turns on move detection when diffMode is non-zero.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return fresh.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return BaseListAdapter.this.areItemsTheSame(old.get(oldPosition), fresh.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return BaseListAdapter.this.areContentsTheSame(old.get(oldPosition), fresh.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return BaseListAdapter.this.getChangePayload(old.get(oldPosition), fresh.get(newPosition));
            }
        }, diffMode != 0);
        // items must hold the new list before dispatchUpdatesTo runs, because the insert, remove
        // and change notifications it sends lead RecyclerView to bind rows, and binding reads
        // items.
        items.clear();
        items.addAll(fresh);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemKind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Example: a change whose getChangePayload was non-null arrives with that payload in the
        // list, and bindPayloads returning true leaves the rest of the row as it was bound. An
        // empty list always binds in full.
        if (payloads.isEmpty() || !bindPayloads(holder, getItem(position), payloads)) {
            bindViewHolder(holder, getItem(position));
        }
    }
}
