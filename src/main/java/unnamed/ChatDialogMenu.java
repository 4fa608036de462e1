/*
 * Holds only the two references given at construction; both are final, so a menu instance stays
 * tied to one popup window and one chat client.
 */
package unnamed;

import android.widget.PopupWindow;

import net.syronix.channels.ChatManager;

/**
 * The popup menu of a chat dialog row: the popup window it is shown in and the chat client its
 * actions go to.
 */
public final class ChatDialogMenu {
    public final PopupWindow popup;
    public final ChatManager chatClient;

    public ChatDialogMenu(PopupWindow popup, ChatManager chatClient) {
        this.popup = popup;
        this.chatClient = chatClient;
    }
}
