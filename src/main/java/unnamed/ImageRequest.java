/*
 * Works like a builder: into records the target view, and load then does the lookup synchronously
 * on the calling thread. A bitmap returned by the shared manager in ImageRequests is shown as it
 * is; otherwise an oval is filled with a colour derived from the name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;

/**
 * Loads the avatar of a dialog or user into an image view. A cached avatar is shown at once;
 * otherwise a round placeholder in the name's colour is shown while the chat manager fetches the
 * avatar, and the view shows it when it is bound again.
 */
public final class ImageRequest {
    private final long id;
    private final String url;
    private final byte[] hash;
    private final String name;
    private ImageView target;

    public ImageRequest(long id, String url, byte[] hash, String name) {
        this.id = id;
        this.url = url;
        this.hash = hash;
        this.name = name;
    }

    public final void into(ImageView view) {
        this.target = view;
    }

    public final void load() {
        ImageView view = this.target;
        if (view == null) {
            // Calling load before into, or after into(null), does nothing.
            return;
        }
        ChatManager manager = ImageRequests.manager;
        // While no manager is set, the placeholder is always shown.
        Bitmap bitmap = manager == null ? null : manager.loadAvatarBitmap(this.id, this.url, this.hash, false);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        ShapeDrawable placeholder = new ShapeDrawable(new OvalShape());
        // Only element 0 of generateAvatar's result is used, as the fill colour.
        placeholder.getPaint().setColor(ChatUser.generateAvatar(this.name)[0]);
        view.setImageDrawable(placeholder);
    }
}
