/*
 * Wraps another list adapter source for an OrderEditList and forwards every call to it unchanged,
 * with two exceptions. getView hides the row whose position matches the list's current
 * dragPosition, and isEnabled answers true without asking the wrapped source. Because dragPosition
 * is read on each getView call, the hidden row follows the drag as rows are rebound.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.metatrader5.ui.widgets.OrderEditList;

public final class ListAdapterWrapper implements ListAdapterSource {
    public final ListAdapterSource delegate;
    public final OrderEditList orderEditList;

    public ListAdapterWrapper(OrderEditList orderEditList, ListAdapterSource delegate) {
        this.orderEditList = orderEditList;
        this.delegate = delegate;
    }

    @Override
    public final void notifyDataSetRangeAdded(int positionStart, int itemCount) {
        delegate.notifyDataSetRangeAdded(positionStart, itemCount);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.delegate.areAllItemsEnabled();
    }

    @Override
    public final void notifyDataSetRangeRemoved(int positionStart, int itemCount) {
        delegate.notifyDataSetRangeRemoved(positionStart, itemCount);
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return this.delegate.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return this.delegate.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result = this.delegate.getView(position, convertView, parent);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the row's space in the layout.
        // Visibility is set on every returned row, not only the dragged one, because a recycled
        // convertView hidden earlier would otherwise come back hidden at another position.
        int i = 0;
        if (result != null) {
            // the row being dragged stays invisible
            if (position == this.orderEditList.dragPosition) i = 4;
            result.setVisibility(i);
        }
        return result;
    }

    @Override
    public final int getViewTypeCount() {
        return this.delegate.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    /**
     * Returns true for every position without consulting the delegate, while areAllItemsEnabled
     * still reports the delegate's answer.
     */
    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        this.delegate.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.delegate.unregisterDataSetObserver(observer);
    }
}
