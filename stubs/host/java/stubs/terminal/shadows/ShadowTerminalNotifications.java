/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalNotifications (the
 * terminal's push message store), for the Robolectric host: the store of stubs.terminal.Records,
 * through Pushes; category 0 is every message, n the n-th group.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.terminal.TerminalNotifications;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Records;

@Implements(TerminalNotifications.class)
public class ShadowTerminalNotifications {
    @Implementation
    protected static boolean messagesBaseInitialize(String messagesPath) {
        Core.server();
        return messagesPath != null;
    }

    @Implementation
    protected static void messagesBaseShutdown() {
    }

    @Implementation
    protected static int notificationsUnread(int category) {
        return Pushes.unread(Pushes.category(category));
    }

    @Implementation
    protected static boolean notificationAdd(PushMessage message) {
        if (message == null)
            return false;
        return Pushes.store().pushAdd(message.id, message.getTime(), message.getGroup(), message.getAuthor(), message.payload);
    }

    @Implementation
    protected static int notificationTotal() {
        return Pushes.store().pushes().size();
    }

    @Implementation
    protected static int notificationTotalCategory(int category) {
        return Pushes.category(category).size();
    }

    @Implementation
    protected static PushMessage notificationGetById(long id) {
        return Pushes.record(Pushes.store().find(id));
    }

    /** in the filtered list */
    @Implementation
    protected static PushMessage notificationGetByPosition(int pos) {
        return Pushes.at(Pushes.store().filtered(), pos);
    }

    @Implementation
    protected static PushMessage notificationGetByPosition(int category, int pos) {
        return Pushes.at(Pushes.category(category), pos);
    }

    @Implementation
    protected static void notificationMarkRead(long id) {
        ShadowNotificationsBase.markMessageAsRead(id);
    }

    @Implementation
    protected static void notificationMarkReadCategory(long category) {
        Pushes.markRead(Pushes.category((int) category));
    }

    @Implementation
    protected static void notificationDelete(long id) {
        Pushes.store().delete(id);
    }

    @Implementation
    protected static void notificationDeleteAll() {
        Pushes.store().deleteAll();
    }

    @Implementation
    protected static void notificationDeleteAll(int category) {
        if (category <= 0) {
            Pushes.store().deleteAll();
            return;
        }
        List<String> groups = Pushes.store().groups();
        if (category <= groups.size())
            Pushes.store().deleteGroup(groups.get(category - 1));
    }

    @Implementation
    protected static long notificationLastId(int category) {
        List<Records.Push> list = Pushes.category(category);
        return list.isEmpty() ? 0 : list.get(0).id;
    }

    /** the messages handed over (PushMessage) are added; the id of the newest is the sync point */
    @Implementation
    protected static long notificationSync(List notifications) {
        if (notifications != null)
            for (Object o : notifications)
                if (o instanceof PushMessage)
                    notificationAdd((PushMessage) o);
        synchronized (Pushes.store()) {
            List<Records.Push> all = Pushes.store().pushes();
            Pushes.store().syncId = all.isEmpty() ? Pushes.store().syncId : Math.max(Pushes.store().syncId, all.get(0).id);
            return Pushes.store().syncId;
        }
    }

    @Implementation
    protected static long notificationSyncId() {
        synchronized (Pushes.store()) {
            return Pushes.store().syncId;
        }
    }

    @Implementation
    protected static void notificationFilter(String notification) {
        Pushes.store().setFilter(notification);
    }
}
