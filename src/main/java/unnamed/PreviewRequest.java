/*
 * Fetches miniature bytes from the chat engine on the calling thread, decodes them into a bitmap
 * and reports through the callback exactly once per load call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.syronix.channels.ChatManager;

/**
 * Reads the preview image of a link in a message from the chat engine's store: key is the
 * preview's miniature key, kind the store's miniature kind (2 for link previews). The image, or
 * the failure, goes to callback.
 */
public final class PreviewRequest {
    public final ChatManager session;
    public final long messageId;
    public final byte[] key;
    public final Callback2 callback;
    public final byte kind;

    public PreviewRequest(ChatManager session, long messageId, byte[] key, Callback2 callback, byte kind) {
        this.session = session;
        this.messageId = messageId;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
    }

    public final void load() {
        // A fresh two-int array goes to the engine with the call and is not read afterwards.
        byte[] bytes = session.engine.nativeMiniature(kind, key, new int[2]);
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        // Both missing bytes and bytes the decoder rejects end here. onFailure receives null
        // rather than an exception, so receivers get no cause.
        if (bitmap == null) {
            callback.onFailure(null);
            return;
        }
        callback.onSuccess(bitmap);
    }
}
