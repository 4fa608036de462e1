/*
 * A long-press listener that asks the view to show its context menu.
 */
package unnamed;

import android.view.View;

/**
 * A long press on a message header of the mail list opens the header's context menu.
 */
public final class MailItemLongClickListener implements View.OnLongClickListener {
    public final MailRecordAdapter adapter;
    public final MailItem item;
    public final byte kind;

    public MailItemLongClickListener(MailRecordAdapter adapter, MailItem item, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The press is consumed only when showContextMenu reports that a menu was shown.
        return view.showContextMenu();
    }
}
