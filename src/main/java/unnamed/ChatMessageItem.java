/*
 * Splits matching into two levels for a diffing list: isSameAs decides whether two entries are one
 * dialog, and isCompatibleWith decides whether that dialog's row can stay as it is.
 */
package unnamed;

import net.syronix.channels.ChatDialog;

import java.util.Objects;

/**
 * One chat dialog in a dialogs list, beside the push dialogs.
 */
public final class ChatMessageItem implements Matchable {
    public final ChatDialog dialog;

    public ChatMessageItem(ChatDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The dialog id alone decides whether this is the same dialog.
     */
    @Override
    public final boolean isSameAs(Matchable matchable) {
        return matchable instanceof ChatMessageItem && ((ChatMessageItem) matchable).dialog.id == dialog.id;
    }

    /**
     * Also requires the same name, avatar, flags, unread count and last message, so the row shows
     * the same.
     */
    @Override
    public final boolean isCompatibleWith(Matchable matchable) {
        // This check also guards the cast below, because anything that is not a ChatMessageItem
        // fails here.
        if (!isSameAs(matchable)) {
            return false;
        }
        ChatDialog other = ((ChatMessageItem) matchable).dialog;
        // E.g. a new unread count on the same id leaves the items the same but not compatible.
        return Objects.equals(other.name, dialog.name) && Objects.equals(other.avatar, dialog.avatar)
                && other.flags == dialog.flags && other.unreadCount == dialog.unreadCount
                && other.titleMessageId == dialog.titleMessageId && Objects.equals(other.titleMessage, dialog.titleMessage);
    }
}
