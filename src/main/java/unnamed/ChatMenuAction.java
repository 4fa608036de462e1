/*
 * An immutable record of one pick: all three ids are fixed at construction, so a handler gets the
 * values from the moment the item was picked.
 */
package unnamed;

/**
 * A chat message menu item picked by the user: the menu item id (chat_copy, chat_delete,
 * chat_forward, chat_share, chat_resent) and the message and dialog it applies to.
 */
public final class ChatMenuAction {
    public final int itemId;
    public final long messageId;
    public final long dialogId;

    public ChatMenuAction(int itemId, long messageId, long dialogId) {
        this.itemId = itemId;
        this.messageId = messageId;
        this.dialogId = dialogId;
    }
}
