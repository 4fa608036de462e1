/*
 * Shows one attachment's image in a RecyclerView row. The constructor finds the preview view and
 * attaches click and long-click handlers that receive this holder and the listener. bindImage then
 * puts a bitmap into that view or clears it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;

public final class AttachmentPreviewHolder extends RecyclerView.ViewHolder {
    public MessageAttachment attachment;
    public ImageLoader imageLoader;
    public final ImageView preview;

    public AttachmentPreviewHolder(View v, AttachmentHandler previewListener) {
        super(v);
        this.preview = (ImageView) v.findViewById(R.id.preview);
        // Handlers are attached only when the inflated layout contains the preview view.
        if (this.preview != null) {
            this.preview.setOnClickListener(new ViewActionHandler(this, previewListener, (byte) 28));
            this.preview.setOnLongClickListener(new PreviewLongClickListener(this, previewListener, (byte) 3));
        }
    }

    public final void bindImage(PreviewImage previewImage) {
        Bitmap bitmap = null;
        // Placeholders and absent images set a null bitmap, which clears any image the recycled
        // row showed before.
        if (previewImage.placeholder || previewImage.image == null) {
            bitmap = null;
        } else {
            Bitmap image = previewImage.image;
            float scale = 1.0f;
            // A scale of 1.0 keeps the source size, so a 640x480 image stays 640x480. Passing
            // false turns off filtering while scaling.
            bitmap = Bitmap.createScaledBitmap(image, Math.round((float) image.getWidth() * scale), Math.round(scale * image.getHeight()), false);
        }
        this.preview.setImageBitmap(bitmap);
    }
}
