/*
 * Wires one file row at construction: the download button gets the resolver, dispatcher, chat
 * manager and permission helper once, and both click listeners are set up. Binding code stores the
 * file in attachment. update then redraws the button only for that same object, and only when the
 * dispatcher's progress has moved.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatDownloadButton;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;

/**
 * One file of a chat message row (AttachmentAdapter3): its name and its download button. The
 * button downloads the file or cancels its download (ActionClickListener4 kind 6); a click on the
 * name opens the file. While bound, the row follows the download's progress (event 1020 kind 17).
 */
public final class AttachmentViewHolder2 extends RecyclerView.ViewHolder {
    public final AttachmentOwner permissionHelper;
    public final AttachmentHandler attachmentHandler;
    public final ClickHandler2 fileResolver;
    public final ChatManager chatManager;
    public final DownloadDispatcher downloadDispatcher;
    public final ChatDownloadButton fileView;
    public final TextView fileNameView;
    public final EventSubscriber subscriber = new EventSubscriber(this, (byte) 8);
    /**
     * This is null until a file is bound. The name click and update both check it, and while it is
     * null neither does anything.
     */
    public MessageAttachment attachment;
    /** The progress last drawn; MIN_VALUE when nothing is drawn for the bound file yet. */
    public int lastProgress = Integer.MIN_VALUE;

    public AttachmentViewHolder2(View view, AttachmentOwner permissionHelper, AttachmentHandler attachmentHandler, ClickHandler2 fileResolver,
                                 ChatManager chatManager, DownloadDispatcher downloadDispatcher) {
        super(view);
        this.permissionHelper = permissionHelper;
        this.attachmentHandler = attachmentHandler;
        this.fileResolver = fileResolver;
        this.chatManager = chatManager;
        this.downloadDispatcher = downloadDispatcher;
        this.fileView = (ChatDownloadButton) view.findViewById(R.id.download_button);
        this.fileNameView = (TextView) view.findViewById(R.id.file_name);
        // The button's collaborators are set here once, so every file later bound to this row uses
        // the same ones.
        fileView.setDownloadManager(fileResolver);
        fileView.setDownloadDispatcher(downloadDispatcher);
        fileView.setMql5Chat(chatManager);
        fileView.setPermissionManager(permissionHelper);
        fileView.setOnClickListener(new ActionClickListener4(this, (byte) 6));
        // attachment is read when the name is clicked, so the click opens whichever file is bound
        // at that moment.
        fileNameView.setOnClickListener(v -> {
            if (attachment != null) {
                attachmentHandler.open(attachment);
            }
        });
    }

    /** Draws the button again when the file's download progress has changed since the last draw. */
    public final void update(MessageAttachment messageAttachment) {
        // The comparison is by reference, so an update for another row's file, or for an equal but
        // different object, is ignored.
        if (messageAttachment == null || messageAttachment != attachment) {
            return;
        }
        int progress = downloadDispatcher.getDownloadProgress(messageAttachment.getId());
        // Redraws happen only on a change: progress 35 then 40 redraws twice, a second 40 does
        // not, and any first value other than MIN_VALUE redraws.
        if (progress != lastProgress) {
            lastProgress = progress;
            fileView.setFile(messageAttachment);
        }
    }
}
