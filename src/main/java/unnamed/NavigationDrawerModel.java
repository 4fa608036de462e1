/*
 * Plain holder pairing the chat manager and the notifications base that the drawer's badges are
 * read from; both are set once at construction and exposed as final fields.
 */
package unnamed;

import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;

/**
 * Source of the navigation drawer's badges: the chat manager gives the unread chat count and the
 * notifications base the notification groups with unread items.
 */
public final class NavigationDrawerModel {
    public final ChatManager chatManager;
    public final NotificationsBase notifications;

    public NavigationDrawerModel(ChatManager chatManager, NotificationsBase notifications) {
        this.chatManager = chatManager;
        this.notifications = notifications;
    }
}
