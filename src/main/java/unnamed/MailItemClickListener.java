/*
 * A click listener tied to one adapter position. It looks up the item at that position and passes
 * it to one of two handlers, chosen by whether the item's body is loaded.
 */
package unnamed;

import android.view.View;

/**
 * A tap on a message header of the mail list: a message whose body is not shown is opened through
 * the adapter's expandHandler, a shown one is closed through its collapseHandler.
 */
public final class MailItemClickListener implements View.OnClickListener {
    public final MailRecordAdapter adapter;
    public final int position;
    public final byte kind;

    public MailItemClickListener(MailRecordAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Object item = this.adapter.getItem(this.position);
        // The item is looked up again at click time, and a non-mail item at that position is
        // ignored.
        if (!(item instanceof MailItem)) {
            return;
        }
        MailItem mailItem = (MailItem) item;
        // A null body selects expand; a handler that is not set makes the click do nothing.
        MailListHandler handler = mailItem.body == null ? this.adapter.getExpandHandler() : this.adapter.getCollapseHandler();
        if (handler != null) {
            handler.onMailItem(mailItem, this.position);
        }
    }
}
