/*
 * Binds chat message attachments into a RecyclerView list, showing each file's name, its size and
 * how far its download has got. The base adapter matches rows by attachment id through
 * areItemsTheSame and decides whether to rebind through areContentsTheSame. It builds rows with
 * getLayoutRes and createViewHolder and fills them with bindViewHolder. Binding takes the download
 * button state from whether the local file counts as downloaded and from the attachment's file
 * state, which is read as bytes received so far and is negative when nothing is in progress.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Objects;

import net.syronix.channels.ChatDownloadButtonNew;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;

public final class AttachmentAdapter extends BaseListAdapter {
    public final ClickHandler2 fileStorage;
    public TaggedDelegate selectionListener;

    public final ChatManager chatController;
    public final DownloadDispatcher downloadDispatcher;

    public AttachmentAdapter(
            ChatManager chatManager,
            ClickHandler2 clickHandler2,
            DownloadDispatcher downloadDispatcher
    ) {
        super((byte) 1);
        this.chatController = chatManager;
        this.fileStorage = clickHandler2;
        this.downloadDispatcher = downloadDispatcher;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        MessageAttachment attachment = (MessageAttachment) obj;
        MessageAttachment attachment2 = (MessageAttachment) obj2;

        // Names match only when the first name is non-null, so two attachments that both have a
        // null name never count as having the same contents.
        boolean z = attachment.getFileName() != null && attachment.getFileName().equals(attachment2.getFileName());

        // A change in any of size, name, file state or the File (compared null-aware) triggers a
        // rebind, so each progress update redraws the row.
        return attachment.getFileSize() == attachment2.getFileSize()
                && z
                && attachment.getFileState() == attachment2.getFileState()
                && Objects.equals(attachment.getFile(), attachment2.getFile());
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        return ((MessageAttachment) obj).getId() == ((MessageAttachment) obj2).getId();
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object value) {
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        MessageAttachment attachment = (MessageAttachment) value;

        // A null value leaves the row with whatever it was last bound to.
        if (attachment != null) {
            viewHolder.fileNameView.setText(attachment.getFileName());
            View view = viewHolder.itemView;

            ChatDownloadButtonNew downloadButton = viewHolder.downloadButton;
            // The button is reset to state 1 first so a recycled row drops another attachment's
            // state; it stays 1 when the file is not downloaded and the file state is negative.
            downloadButton.setState(new DownloadState(1));

            int fileState = attachment.getFileState();
            File file = attachment.getFile();
            // A downloaded file takes priority over any progress value, and the same flag is
            // passed on to the click listener.
            boolean z = ClickHandler2
                    .isDownloaded(file, attachment.getFileSize());
            if (z) {
                downloadButton.setState(new DownloadState(3));
            } else if (fileState >= 0) {
                // Float division keeps the fraction, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                // With a file size of 0 the result is NaN or infinity, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                int lengthInBytes = (int) ((fileState / (float) attachment.getFileSize()) * 100.0f);
                DownloadState downloadButtonState = new DownloadState();
                downloadButtonState.status = 2;
                downloadButtonState.progress = lengthInBytes;
                downloadButton.setState(downloadButtonState);
            }

            String shortFileSize = Formatter
                    .formatShortFileSize(view.getContext(), attachment.getFileSize());
            // While pending or downloading, the size reads as "received / total"; Math.max shows 0
            // received for a pending item whose state is still negative.
            if (attachment.isPending() || fileState >= 0) {
                shortFileSize = Errors.concat(
                        Formatter.formatShortFileSize(view.getContext(), Math.max(fileState, 0)),
                        " / ",
                        shortFileSize
                );
            }
            viewHolder.fileSizeView.setText(shortFileSize);
            view.setOnClickListener(new ActionClickListener(viewHolder, z, attachment));
            view.setOnLongClickListener(new AttachmentLongClickListener(viewHolder, attachment, (byte) 0));
        }
    }

    @Override
    public final int getLayoutRes(int viewType) {
        return R.layout.record_chat_file_attachment;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int i) {
        return new AttachmentViewHolder(this, view);
    }
}
