/*
 * Wraps another Callback2 so that a loaded preview is first written to the chat storage's bitmap
 * cache and then forwarded. Failures pass straight through and leave the cache alone.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Arrays;

import net.syronix.channels.ChatManager;

/**
 * Takes a message's loaded link preview: the image is kept in the chat's image cache under its
 * key (as the preview loader of the chat task keeps it) and handed to the row's callback.
 */
public final class PreviewLoadedCallback implements Callback2 {
    public final ChatManager session;
    public final byte[] key;
    public final long messageId;
    public final Callback2 callback;

    public PreviewLoadedCallback(ChatManager session, byte[] key, long messageId, Callback2 callback) {
        this.session = session;
        this.key = key;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // Arrays.toString turns the key into its element list, for example "[1, 2]". Two arrays
        // with equal contents therefore share one cache entry.
        session.chatStorage.cacheBitmap(Arrays.toString(key), (Bitmap) result);
        callback.onSuccess(result);
    }

    @Override
    public final void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
