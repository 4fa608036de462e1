/*
 * Adapts the drawer's generic bind and recycle calls to account rows: the final bind turns a
 * drawer entry into an AccountItem, and recycle forwards to unbind.
 */
package unnamed;

import android.view.View;

/**
 * Row holder of the drawer's account list: bind shows one item, unbind releases what a bind
 * started (such as an icon load) when the row is recycled.
 */
public abstract class BaseViewHolder extends DrawerViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(AccountItem item);

    public abstract void unbind();

    /**
     * The drawer's header entry is shown as the account row of its header (a null header, with no
     * terminal, shows nothing).
     */
    @Override
    public final void bind(DrawerEntry entry) {
        DrawerHeader header = entry.header;
        // toRequest is called only on a non-null header; a null header still reaches bind, as an
        // AccountItem holding null.
        bind(new AccountItem(header != null ? header.toRequest() : null));
    }

    @Override
    public final void recycle() {
        unbind();
    }
}
