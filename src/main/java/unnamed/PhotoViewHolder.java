/*
 * Holds the views of one photo row and the adapter that binds it. The caller finds the image,
 * frame and progress views and passes them in, so the holder does no view lookup and keeps nothing
 * beyond these fixed references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A photo of a chat message (AttachmentAdapter2): the image, the frame drawn over it until the
 * photo is loaded and the progress shown while it loads. A click (ViewActionHandler kind 5) shows
 * a cached photo and opens it, or starts loading it.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final AttachmentAdapter2 adapter;
    public final ImageView image;
    public final View frame;
    public final View progress;

    public PhotoViewHolder(AttachmentAdapter2 adapter, View view, ImageView image, View frame, View progress) {
        super(view);
        this.adapter = adapter;
        this.image = image;
        this.frame = frame;
        this.progress = progress;
    }
}
