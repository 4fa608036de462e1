/*
 * A single-method interface, so a lambda can serve as the listener.
 */
package unnamed;

import net.syronix.channels.ChatMessage;

/**
 * Receives the events of a chat message row: a long click on the bound message.
 */
public interface ChatEventListener {
    void onMessageLongClick(ChatMessage message);
}
