package net.syronix.metatrader5.notification;

import net.syronix.mql5.Mql5Events;

import unnamed.PushNotifier;

/**
 * What the notifications leave out while a chat is on screen: the dialog shown now gets no
 * notifications for its new messages until the chat is left.
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    /** The dialog shown on screen now, 0 when none; its messages raise no notification. */
    public static void setCurrentDialog(long dialogId) {
        PushNotifier.lastChatId = dialogId;
        PushNotifier.mode = (byte) (dialogId != 0 ? 3 : 1);
    }

    /** The chat was left: new messages raise notifications again. */
    public static void enableHints() {
        PushNotifier.mode = 1;
    }

    /** The unread count shown for the chat changed. */
    public static void updateBadge() {
        Mql5Events.updateUnreadCount();
    }
}
