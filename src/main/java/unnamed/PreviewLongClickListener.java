/*
 * Forwards a long press on an attachment preview to the nearest ancestor view that sits directly
 * inside a RecyclerView. That row then reacts as if it had been long-pressed itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long click on an attachment preview of a message (kind 3): as on a file row
 * (AttachmentLongClickListener), it is handed to the message item that holds the preview, which
 * opens the message menu.
 */
public final class PreviewLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final AttachmentPreviewHolder holder;
    public final AttachmentHandler handler;

    public PreviewLongClickListener(AttachmentPreviewHolder holder, AttachmentHandler handler, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Climbs from the preview list to the item view of the list of messages.
        ViewParent parent = this.holder.itemView.getParent();
        while (parent instanceof View) {
            View item = (View) parent;
            // The first ancestor whose own parent is a RecyclerView is taken as the message row,
            // and its long-click result becomes this method's result.
            if (item.getParent() instanceof RecyclerView) {
                return item.performLongClick();
            }
            parent = item.getParent();
        }
        // Reached when the parent chain ends before any RecyclerView, for example when the
        // holder's view is detached and has no parent; the press is then not consumed.
        return false;
    }
}
