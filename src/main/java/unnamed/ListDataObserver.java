/*
 * Calls updateView on its CloseByList owner both when the adapter's data changes and when the data
 * is invalidated. kind is stored but never read.
 */
package unnamed;

import android.database.DataSetObserver;

import net.syronix.metatrader5.ui.trade.CloseByList;

/**
 * Rebuilds a CloseByList's rows (kind 0) whenever its adapter's data changes.
 */
public final class ListDataObserver extends DataSetObserver {
    public final Object owner;
    public final byte kind;

    public ListDataObserver(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        ((CloseByList) owner).updateView();
    }

    /**
     * An invalidated adapter also causes a rebuild, the same as a change.
     */
    @Override
    public final void onInvalidated() {
        ((CloseByList) owner).updateView();
    }
}
