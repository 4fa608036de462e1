/*
 * Keeps the row's view for its context, along with the screen's opener. open hands that context
 * and the attachment to the opener, in the same way for either kind.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.MessageAttachment;

/**
 * The click on an attachment of a message row: kind 0 for the photos of the row's gallery, kind 1
 * for its file list. Either opens the attachment through the screen's attachment opener.
 */
public final class AttachmentHandler {
    public final ChatMessageViewHolder2 holder;
    public final Builder opener;
    public final View view;
    public final byte kind;

    public AttachmentHandler(ChatMessageViewHolder2 holder, Builder opener, View view, byte kind) {
        this.holder = holder;
        this.opener = opener;
        this.view = view;
        this.kind = kind;
    }

    public final void open(MessageAttachment attachment) {
        // The context is read from the stored view on each call.
        opener.open(view.getContext(), attachment);
    }
}
