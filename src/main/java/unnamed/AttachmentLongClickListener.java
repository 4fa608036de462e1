/*
 * Turns a long click on a nested row into a long click on the outer list item that contains it.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.MessageAttachment;

/**
 * Long click on a file row of a message (kind 0): the row sits in the message's own file list, so
 * the long click is handed to the message item that holds that list, which opens the message
 * menu.
 */
public final class AttachmentLongClickListener implements View.OnLongClickListener {
    public final byte kind;
    public final AttachmentViewHolder holder;
    public final MessageAttachment attachment;

    public AttachmentLongClickListener(AttachmentViewHolder holder, MessageAttachment attachment, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Climbs from the file list to the item view of the list of messages.
        ViewParent parent = this.holder.itemView.getParent();
        // Starting at the row's parent, the first ancestor whose own parent is a RecyclerView gets
        // the long click, and its result is returned.
        while (parent instanceof View) {
            View item = (View) parent;
            if (item.getParent() instanceof RecyclerView) {
                return item.performLongClick();
            }
            parent = item.getParent();
        }
        // A detached row, or one with no such ancestor, leaves the click unhandled.
        return false;
    }
}
