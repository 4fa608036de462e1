/*
 * Bundles the application context and the chat manager for the device bind step. The request
 * itself only passes the context on to TerminalNotifications.scheduleBind, which makes the whole
 * bind decision.
 */
package unnamed;

import android.content.Context;

import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.terminal.TerminalNotifications;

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

    /**
     * Asks for this device's MQID bind: the terminal registers the push id anew when it has none
     * (or one of another build), and otherwise schedules the bind that gives the MQID.
     */
    public void sendBindRequest() {
        TerminalNotifications.scheduleBind(context);
    }
}
