/*
 * Eight mail list item kinds. Ordinals follow declaration order, so reordering the constants
 * changes them.
 */
package unnamed;

public enum MailListItemType {
    UNREAD_MARK,
    SEND_STATUS,
    SEEN_STATUS,
    FLAGS,
    ENRICH_PREVIEW,
    CHAT_USER,
    HEADER,
    ATTACHMENT;

    MailListItemType() {
    }
}
