/*
 * Keeps its own copy of the attachment list and binds each row to a square ImageView. Binding
 * first asks the image loader's cache by attachment id. On a miss it shows the chat manager's
 * miniature and queues the full image with that same loader.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;

/**
 * The photos of a chat message, in a row: each shows the loaded image when the image cache holds
 * it, else the attachment's miniature while the image is queued for loading. A click opens the
 * photo.
 */
public final class AttachmentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw list whose elements binding casts to MessageAttachment, so setItems must be
     * given attachments only.
     */
    public final ArrayList items = new ArrayList();
    public final AttachmentHandler clickHandler;
    public final AttachmentImageLoader imageLoader;
    public final ChatManager chatManager;
    /** The newer chat rows' listener of a photo click; when set, it takes the click instead. */
    public TaggedDelegate itemListener;

    public AttachmentAdapter2(AttachmentHandler clickHandler, AttachmentImageLoader imageLoader, ChatManager chatManager) {
        this.clickHandler = clickHandler;
        this.imageLoader = imageLoader;
        this.chatManager = chatManager;
    }

    /**
     * The elements are copied, so later changes to the caller's list are not seen until setItems
     * runs again; every row is rebound.
     */
    public final void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // A square thumbnail of 96 dp.
        int size = (int) DisplayUtils2.dpToPx(96.0f, parent.getResources());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty holder subclass is enough, because binding reads the ImageView straight from
        // itemView.
        return new RecyclerView.ViewHolder(image) { };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageAttachment attachment = (MessageAttachment) items.get(position);
        ImageView image = (ImageView) holder.itemView;
        BitmapDrawable loaded = imageLoader.getCachedBitmap(Long.valueOf(attachment.getId()));
        if (loaded != null) {
            image.setImageDrawable(loaded);
        } else {
            MiniatureInfo miniature = chatManager.loadMiniature(attachment);
            // With no miniature the image is cleared, so a recycled view does not show the
            // previous row's photo while the new image loads.
            image.setImageBitmap(miniature != null ? miniature.bitmap : null);
            imageLoader.enqueue(attachment);
        }
        // itemListener is read at click time, so setting it after binding still takes effect. With
        // neither listener set, the click does nothing.
        image.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onDialogResult(attachment);
            } else if (clickHandler != null) {
                clickHandler.open(attachment);
            }
        });
    }
}
