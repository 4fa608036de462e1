/*
 * Looks up the row's three views once, when the holder is made, so binding reuses them. A layout
 * without one of the ids leaves that field null, since the casts pass null through.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatDownloadButtonNew;
import net.syronix.metatrader5.R;

/**
 * One row of AttachmentAdapter: a message's file with its name, size and download button.
 */
public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public final AttachmentAdapter adapter;
    public final TextView fileNameView;
    public final TextView fileSizeView;
    public final ChatDownloadButtonNew downloadButton;

    public AttachmentViewHolder(AttachmentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.fileNameView = (TextView) view.findViewById(R.id.file_name);
        this.fileSizeView = (TextView) view.findViewById(R.id.file_size);
        this.downloadButton = (ChatDownloadButtonNew) view.findViewById(R.id.download_button);
    }
}
