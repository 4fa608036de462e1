/*
 * Captures everything needed to finish the push later, so the worker can run it at any time after
 * it is queued. run asks the chat manager for the dialog by chatId and passes the result, as it
 * is, to the callback together with the stored message.
 */
package unnamed;

import net.syronix.channels.ChatManager;
import net.syronix.channels.PushMessage;

/**
 * A chat push that came before the chat had a current user: queued on the chat manager's worker,
 * which runs it once the chat is connected; it then looks up the push's dialog and hands it with
 * the message to the callback that shows it.
 */
public final class PendingDialogTask implements Runnable {
    public final ChatManager chat;
    public final long chatId;
    public final DialogCallback callback;
    public final PushMessage message;
    public final byte kind;

    public PendingDialogTask(ChatManager chat, long chatId, DialogCallback callback, PushMessage message, byte kind) {
        this.chat = chat;
        this.chatId = chatId;
        this.callback = callback;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onDialog(chat.getDialog(chatId), message);
    }
}
