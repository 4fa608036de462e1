/*
 * One listener class serves four views of a link preview; each instance is fixed to one tag and
 * one kind.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.EnrichMessageTag;

/**
 * Clicks on the link preview of a message bubble. Kind 0 is the try-again button, which loads the
 * preview again; kinds 1 to 3 (the preview block, its title and its text) open the tag's link.
 */
public final class TagClickListener implements View.OnClickListener {
    public final ChatMessageViewHolder2 holder;
    public final EnrichMessageTag tag;
    public final byte kind;

    public TagClickListener(ChatMessageViewHolder2 holder, EnrichMessageTag tag, byte kind) {
        this.holder = holder;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // A bubble without a chat message shows a push, whose preview is pulled directly.
            holder.bindEnrichTag(tag, holder.currentMessage == null);
            // Returns so that a retry never also opens the link.
            return;
        }
        // Every kind other than 0 opens the link, including values outside 1 to 3.
        holder.openLink(tag.getUrl());
    }
}
