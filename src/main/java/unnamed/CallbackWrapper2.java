/*
 * Caches the bitmap first and only then calls the listener, so by the time the row is told of the
 * image, the image is already in the cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Arrays;

import net.syronix.channels.ChatManager;

/**
 * Takes the loaded link preview of a message row (ChatMessageViewHolder): the image is kept in the
 * chat's image cache under its key, as PreviewLoadedCallback keeps it, and handed to the row's
 * listener. A failed load hands on null, so the row shows its stub image.
 */
public final class CallbackWrapper2 implements Callback2 {
    public final ChatManager session;
    public final byte[] key;
    public final long messageId;
    public final SuccessListener listener;

    public CallbackWrapper2(ChatManager session, byte[] key, long messageId, SuccessListener listener) {
        this.session = session;
        this.key = key;
        this.messageId = messageId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        // Arrays.toString turns the key bytes into text such as "[1, 2]", so two arrays with equal
        // contents map to one cache entry. The result must be a Bitmap, or the cast throws.
        session.chatStorage.cacheBitmap(Arrays.toString(key), (Bitmap) result);
        listener.onSuccess(result);
    }

    @Override
    public final void onFailure(Exception e) {
        // Nothing is cached on failure, and the exception is not passed on.
        listener.onSuccess(null);
    }
}
