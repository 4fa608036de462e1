/*
 * Posts a chat push notification through the push handler's notifier, with the chat id, the
 * message and the preview bitmap. The chat id and the bitmap are captured when the callback is
 * made.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.PushMessage;

/**
 * Shows a chat push once its dialog can be looked up: the push handler's notifier posts the
 * message for the chat, with the preview image downloaded for it (or none).
 */
public final class DialogCallback {
    public final FirebasePushHandler handler;
    public final Context context;
    public final long chatId;
    public final Bitmap bitmap;
    public final byte kind;

    public DialogCallback(FirebasePushHandler handler, Context context, long chatId, Bitmap bitmap, byte kind) {
        this.handler = handler;
        this.context = context;
        this.chatId = chatId;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    /**
     * dialog is the chat's dialog, or null when the chat does not know it; the message is shown
     * either way, as when the dialog is looked up at once.
     */
    public void onDialog(ChatDialog dialog, PushMessage message) {
        // Only the message comes from the call; the context, chatId and bitmap are the values
        // given at construction, and a null bitmap is passed on unchanged.
        handler.getNotifier().showNotification(context, chatId, message, bitmap);
    }
}
