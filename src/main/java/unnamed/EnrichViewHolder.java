/*
 * Binds a chat item that has a title, a text and an image. The constructor looks up those views
 * inside anchorView and attaches long-click listeners to the item and its text. setImage chooses
 * how a bitmap is scaled, or shows a stub drawable when no bitmap is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class EnrichViewHolder extends ChatViewHolder2 {
    public final LinearLayout container;
    public final TextView titleView;
    public final TextView textView;
    public final ImageView imageView;
    public final net.syronix.channels.ChatManager chatSource;
    public TaggedCallback richLoader;
    public MenuBinder contentBinder;

    public EnrichViewHolder(final Context context, final View view, final net.syronix.channels.ChatManager chatSource) {
        super(context, view);
        this.chatSource = chatSource;

        container = (LinearLayout) anchorView.findViewById(R.id.enrich_container);
        titleView = (TextView) anchorView.findViewById(R.id.enrich_title);
        textView = (TextView) anchorView.findViewById(R.id.enrich_text);
        imageView = (ImageView) anchorView.findViewById(R.id.enrich_image);

        // Both views get an EnrichClickListener, built with 0 for the item root and with 1 for the
        // text view.
        anchorView.setOnLongClickListener(
                new EnrichClickListener(this, (byte) 0));
        textView.setOnLongClickListener(
                new EnrichClickListener(this, (byte) 1));
    }
    
    @Override
    public final int getViewId() {
        return R.id.enrich_container;
    }

    public final void setImage(final Bitmap bitmap) {
        final ImageView imageView = this.imageView;

        if (bitmap != null) {
            // Small images keep their size, larger ones are stretched
            final boolean b = bitmap.getWidth() < 150 && bitmap.getHeight() < 150;
            this.imageView.setAdjustViewBounds(!b);
            this.imageView.setScaleType(b ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
        } else {
            // A null bitmap shows the stub drawable instead of clearing the image.
            imageView.setImageResource(R.drawable.chat_image_stub);
        }
    }

}
