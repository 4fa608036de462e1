/*
 * Immutable pair of a notification group id and that group's newest message. The annotations mark
 * the group as never null and the message as possibly null.
 */
package net.syronix.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One group of the notification database, as the dialogs list shows it: the group id (see
 * {@link PushMessage}) and the newest message in it.
 */
public class PushDialogItem {
    @NonNull
    private final String group;
    @Nullable
    private final PushMessage lastMessage;

    public PushDialogItem(@NonNull final String group, @Nullable final PushMessage lastMessage) {
        this.group = group;
        this.lastMessage = lastMessage;
    }

    @NonNull
    public String getGroup() {
        return group;
    }

    @Nullable
    public PushMessage getLastMessage() {
        return lastMessage;
    }
}
