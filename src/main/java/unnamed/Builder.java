package unnamed;

import android.content.Context;

import java.io.File;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;

/**
 * Opens a chat attachment from a message row: the file on the device when it is there whole, else
 * it starts the download into that file (the row shows its progress through event 1020).
 */
public final class Builder {
    public final ClickHandler2 storage;
    public final ChatManager chatManager;

    public Builder(ClickHandler2 storage, ChatManager chatManager) {
        this.storage = storage;
        this.chatManager = chatManager;
    }

    public final void open(Context context, MessageAttachment attachment) {
        File file = storage.resolveFile(attachment);
        if (ClickHandler2.isDownloaded(file, attachment.getFileSize())) {
            new SystemServices(context).openAttachment(file);
        } else if (attachment.getId() > 0) {
            chatManager.downloadAttachment(attachment.getId(), attachment.getFileSize(), file);
        }
    }
}
