/*
 * Binds message attachments into list rows that all use the record_chat_attachment layout. The
 * diff callbacks match rows by attachment id and treat a row as changed when its file name or size
 * differs. Each view holder is built with the owner, handlers, chat manager and download
 * dispatcher this adapter holds. On every bind the holder is pointed at its new item and
 * subscribed again to events published under 1020.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;

public final class AttachmentAdapter3 extends BaseListAdapter {

    public final AttachmentOwner owner;
    public final ChatManager chatManager;
    public final AttachmentHandler attachmentHandler;
    public final ClickHandler2 clickHandler;
    public final DownloadDispatcher downloadDispatcher;

    public AttachmentAdapter3(AttachmentOwner messageAttachmentsOwner, ClickHandler2 clickHandler2, AttachmentHandler attachmentHandler, ChatManager chatManager, DownloadDispatcher downloadDispatcher) {
        super((byte) 1);
        this.owner = messageAttachmentsOwner;
        this.clickHandler = clickHandler2;
        this.chatManager = chatManager;
        this.attachmentHandler = attachmentHandler;
        this.downloadDispatcher = downloadDispatcher;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        MessageAttachment messageAttachment = (MessageAttachment) oldItem;
        MessageAttachment other = (MessageAttachment) newItem;
        // Identity is the id alone, so an attachment whose name or size changed but whose id
        // stayed the same keeps its row and is only rebound.
        return messageAttachment.getId() == other.getId();
    }

    @Override
    public final int getLayoutRes(int viewType) {
        return R.layout.record_chat_attachment;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        AttachmentOwner owner = this.owner;
        AttachmentHandler attachment = this.attachmentHandler;
        DownloadDispatcher download = this.downloadDispatcher;
        return new AttachmentViewHolder2(view, owner, attachment, this.clickHandler, this.chatManager, download);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AttachmentViewHolder2 attachmentViewHolder2 = (AttachmentViewHolder2) holder;
        MessageAttachment messageAttachment = (MessageAttachment) item;
        EventSubscriber subscriber = attachmentViewHolder2.subscriber;
        // Unsubscribing first keeps a recycled holder from being registered twice for event 1020
        // when it is bound again.
        Publisher.unsubscribe(1020, subscriber);
        Publisher.subscribe(1020, subscriber);
        attachmentViewHolder2.attachment = messageAttachment;
        // Resets the progress remembered from the holder's previous item to Integer.MIN_VALUE
        // before update runs for the new one.
        attachmentViewHolder2.lastProgress = Integer.MIN_VALUE;
        attachmentViewHolder2.fileView.setFile(messageAttachment);
        attachmentViewHolder2.fileNameView.setText(messageAttachment.getFileName());
        attachmentViewHolder2.update(messageAttachment);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        MessageAttachment messageAttachment = (MessageAttachment) oldItem;
        MessageAttachment other = (MessageAttachment) newItem;
        // A null old file name counts as a change even when the new name is also null, so such
        // rows are always rebound.
        boolean equal = messageAttachment.getFileName() != null && messageAttachment.getFileName().equals(other.getFileName());
        if (messageAttachment.getFileSize() != other.getFileSize() || !equal) {
            return false;
        }
        return true;
    }
}
