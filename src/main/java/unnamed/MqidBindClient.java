package unnamed;

import android.content.Context;

import net.syronix.channels.ChatManager;

/**
 * What the push and start-up code need to bind this device's MQID: the application context and
 * the chat manager.
 */
public final class MqidBindClient {
    public final Context context;
    public final ChatManager chat;

    public MqidBindClient(Context context, ChatManager chat) {
        this.context = context;
        this.chat = chat;
    }
}
