/*
 * An immutable value for one mailbox row. equals and hashCode cover all six fields, so a change in
 * any of them, the read flag or the icon included, makes two rows unequal.
 */
package unnamed;

/**
 * A row of the mailbox list: the message id and time, its subject (shown as the last message),
 * the sender's name, whether it was read, and the sender's icon.
 */
public final class MessageItem {
    public final long id;
    public final long time;
    public final String lastMessage;
    public final String name;
    public final boolean read;
    public final ResourceKey icon;

    public MessageItem(long id, long time, String lastMessage, String name, boolean read, ResourceKey icon) {
        this.id = id;
        this.time = time;
        this.lastMessage = lastMessage;
        this.name = name;
        this.read = read;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageItem)) {
            return false;
        }
        MessageItem that = (MessageItem) other;
        // Equality.areEqual compares the object fields, so two nulls count as equal instead of
        // throwing.
        return id == that.id && time == that.time && read == that.read && Equality.areEqual(lastMessage, that.lastMessage)
                && Equality.areEqual(name, that.name) && Equality.areEqual(icon, that.icon);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the multiplier 31, counting nulls as 0. It
        // covers the same fields equals compares, so equal items get equal hashes.
        int h = Long.hashCode(id) * 31 + Long.hashCode(time);
        h = h * 31 + (lastMessage == null ? 0 : lastMessage.hashCode());
        h = h * 31 + (name == null ? 0 : name.hashCode());
        h = h * 31 + Boolean.hashCode(read);
        return h * 31 + (icon == null ? 0 : icon.hashCode());
    }
}
