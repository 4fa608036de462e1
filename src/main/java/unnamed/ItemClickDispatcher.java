/*
 * A listener bound to one item; onClick reads the adapter's changeTracker at click time, so a
 * tracker set or cleared later takes effect, and a null tracker makes the click do nothing.
 */
package unnamed;

import android.view.View;

/**
 * Click on a symbol row of the symbol folders list (kind 5): hands the row's item to the adapter's
 * changeTracker action.
 */
public final class ItemClickDispatcher implements View.OnClickListener {
    public final HighlightedViewHolder holder;
    public final DrawerAdapter adapter;
    public final SymbolItem item;
    public final byte kind;

    public ItemClickDispatcher(HighlightedViewHolder holder, DrawerAdapter adapter, SymbolItem item, byte kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.changeTracker != null) {
            adapter.changeTracker.invoke(item);
        }
    }
}
