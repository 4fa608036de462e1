/*
 * Fills a quote block in a chat view: the constructor finds the title, text and image views under
 * anchorView and gives the close icon a ClickDispatcher2 with tag 8, and bindMessage sets only the
 * image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;

public final class ForwardedMessageHolder extends ChatViewHolder2 {
    public final ChatManager chatManager;
    public final TextView titleView;
    public final TextView quoteTextView;
    public final ImageView imageView;
    public MenuBinder listener;

    public ForwardedMessageHolder(Context context, View view, ChatManager messageStore) {
        super(context, view);
        this.chatManager = messageStore;
        this.titleView = (TextView) this.anchorView.findViewById(R.id.quote_title);
        this.quoteTextView = (TextView) this.anchorView.findViewById(R.id.quote_text);
        this.imageView = (ImageView) this.anchorView.findViewById(R.id.quote_image);
        ((ImageView) this.anchorView.findViewById(R.id.quote_close)).setOnClickListener(new ClickDispatcher2(this, (byte) 8));
    }

    @Override // unnamed.ChatViewHolder2
    public final int getViewId() {
        return R.id.block_forwarded_message;
    }

    /**
     * An attachment wins over files: the first attachment's miniature from chatManager is shown,
     * and a null bitmap leaves the image as it was; with no attachments, a non-empty file list
     * shows the generic file icon, and with neither nothing changes.
     */
    public final void bindMessage(ChatMessage2 message) {
        Bitmap bitmap;
        ImageView imageView = this.imageView;
        if (!message.attachments.isEmpty()) {
            MessageAttachment messageAttachment = (MessageAttachment) message.attachments.get(0);
            bitmap = this.chatManager.loadMiniature(messageAttachment).bitmap;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            return;
        }
        if (message.files.isEmpty()) {
            return;
        }
        imageView.setImageResource(R.drawable.ic_attachment_file);
    }
}
