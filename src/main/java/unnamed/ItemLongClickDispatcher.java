/*
 * onLongClick reads the adapter's payload on every press and casts it to Function1, so payload
 * must hold a one-argument function or null.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Long click on a symbol row of the symbol folders list (kind 6): hands the row's item to the
 * adapter's payload action. Consumed only when there is one.
 */
public final class ItemLongClickDispatcher implements View.OnLongClickListener {
    public final DrawerAdapter adapter;
    public final SymbolItem item;
    public final byte kind;

    public ItemLongClickDispatcher(DrawerAdapter adapter, SymbolItem item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        Function1 action = (Function1) adapter.payload;
        if (action == null) {
            // Returning false leaves the long press unhandled, so a regular click may still
            // follow.
            return false;
        }
        action.invoke(item);
        return true;
    }
}
