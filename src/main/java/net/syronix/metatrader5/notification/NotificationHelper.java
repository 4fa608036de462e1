/*
 * Moves PushNotifier between its modes as the chat and push-message screens open and close, and
 * remembers which category is being viewed. The methods form pairs: setCurrentDialog with
 * enableHints, onScreenShown with onScreenHidden, and setActiveCategory then onMessagesOpened with
 * onMessagesClosed. Every closing call puts the mode back to 1. The state lives in PushNotifier's
 * static fields and in activeCategory here, so it is shared by the whole process.
 */
package net.syronix.metatrader5.notification;

import android.content.Context;

import net.syronix.channels.NotificationsBase;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.terminal.TerminalNotifications;
import net.syronix.mql5.Mql5Events;
import net.syronix.ui.Publisher;

import unnamed.CategoryItem;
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
        // A nonzero dialog gives mode 3, and 0 gives mode 1; for example, setCurrentDialog(42)
        // leaves lastChatId 42 with mode 3.
        PushNotifier.mode = (byte) (dialogId != 0 ? 3 : 1);
    }

    /** The chat was left: new messages raise notifications again. */
    public static void enableHints() {
        // Unlike setCurrentDialog(0), this leaves lastChatId at its previous value.
        PushNotifier.mode = 1;
    }

    /** The unread count shown for the chat changed. */
    public static void updateBadge() {
        Mql5Events.updateUnreadCount();
    }

    /** The push category shown by the messages screen, -1 when none. */
    private static int activeCategory = -1;

    /** Registers the device for push messages anew (the retry of the push id dialog). */
    public static void register(Context context) {
        TerminalNotifications.registerGcm(context);
    }

    /** Raises the events of the push id (1009) and of the stored messages (1008), so their screens show them anew. */
    public static void refresh() {
        Publisher.publish(1009);
        Publisher.publish(1008);
    }

    /** The categories list is on screen and shows every new message: no notification is raised. */
    public static void onScreenShown() {
        PushNotifier.mode = 0;
    }

    /** The categories list was left: new messages raise notifications again. */
    public static void onScreenHidden() {
        PushNotifier.mode = 1;
    }

    /** The category (CategoryItem id) whose messages are about to be shown. */
    public static void setActiveCategory(int category) {
        activeCategory = category;
    }

    /** The messages of the active category are on screen: that category raises no notification. */
    public static void onMessagesOpened() {
        // The category is taken from the first stored message of the active category, at position
        // 0. With no active category, or no message there, lastCategory becomes null.
        final PushMessage last = activeCategory < 0 ? null
                : NotificationsBase.getInstance().getByPosition(0, activeCategory);
        PushNotifier.lastCategory = last == null ? null : last.getCategory();
        // Mode 2 is set even when lastCategory ended up null.
        PushNotifier.mode = 2;
    }

    /** The messages screen was left: every message raises notifications again. */
    public static void onMessagesClosed() {
        // All three values are reset, so a later onMessagesOpened without setActiveCategory finds
        // no category.
        activeCategory = -1;
        PushNotifier.lastCategory = null;
        PushNotifier.mode = 1;
    }

    /**
     * The tag the system notifications of a category are posted under; null for the chats, whose
     * notifications are tagged per dialog, and for a category with no stored message.
     */
    public static String getNotificationTag(int category) {
        if (category == CategoryItem.CHAT)
            return null;
        final PushMessage last = NotificationsBase.getInstance().getByPosition(0, category);
        // The tag is built from the category reported by the first stored message, not directly
        // from the int passed in.
        return last == null ? null : PushNotifier.categoryTag(last.getCategory());
    }
}
