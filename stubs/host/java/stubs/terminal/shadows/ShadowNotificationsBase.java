/*
 * Stand-in for the native methods of net.syronix.channels.NotificationsBase (the store of push
 * notifications received), for the Robolectric host: the store of stubs.terminal.Records, through
 * Pushes: messages stored, listed by group and author, read, searched and deleted.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.channels.NotificationsBase;
import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Records;

@Implements(NotificationsBase.class)
public class ShadowNotificationsBase {
    /** the store lives with the trade server for the process */
    @Implementation
    protected static boolean baseInitialize(String path) {
        Core.server();
        return path != null;
    }

    @Implementation
    protected static void baseShutdown() {
    }

    @Implementation
    protected static PushDialogItem[] getAllGroups() {
        List<String> groups = Pushes.store().groups();
        PushDialogItem[] items = new PushDialogItem[groups.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = Pushes.dialog(groups.get(i));
        return items;
    }

    @Implementation
    protected static PushDialogItem getGroup(String id) {
        return Pushes.store().groups().contains(id) ? Pushes.dialog(id) : null;
    }

    @Implementation
    protected static void markCategoryAsRead(String categoryId) {
        Pushes.markRead(Pushes.store().inGroup(categoryId));
    }

    @Implementation
    protected static void markMessageAsRead(long id) {
        synchronized (Pushes.store()) {
            Records.Push p = Pushes.store().find(id);
            if (p != null)
                p.read = true;
        }
    }

    @Implementation
    protected static boolean add(long id, long time, String group, String author, String text) {
        return Pushes.store().pushAdd(id, time, group, author, text);
    }

    /** the page, image, site, title and description of the message's link, and the image's digest and size */
    @Implementation
    protected static boolean addEnrichment(long id, String group, String author, String previewUrl, String previewText,
                                           String text, byte[] tags, int vibrate, int ttl) {
        return Pushes.store().enrich(id, new String[]{group, author, previewUrl, previewText, text}, tags, vibrate, ttl);
    }

    @Implementation
    protected static boolean delete(long id) {
        return Pushes.store().delete(id);
    }

    @Implementation
    protected static void deleteAll() {
        Pushes.store().deleteAll();
    }

    @Implementation
    protected static void deleteAllInGroup(String groupId) {
        Pushes.store().deleteGroup(groupId);
    }

    @Implementation
    protected static void filter(String author) {
        Pushes.store().setFilter(author);
    }

    @Implementation
    protected static int filteredCount() {
        return Pushes.store().filtered().size();
    }

    @Implementation
    protected static int getCountInGroup(String groupId) {
        return Pushes.store().inGroup(groupId).size();
    }

    @Implementation
    protected static PushMessage getById(long id) {
        return Pushes.record(Pushes.store().find(id));
    }

    /** the messages of a group (the push messages screen passes its group), or all with null */
    @Implementation
    protected static PushMessage getByPosition(int index, String group) {
        return Pushes.at(group == null ? Pushes.store().pushes() : Pushes.store().inGroup(group), index);
    }

    @Implementation
    protected static PushMessage getFiltered(int index) {
        return Pushes.at(Pushes.store().filtered(), index);
    }

    @Implementation
    protected static PushMessage getLastMessage(String author) {
        return Pushes.at(Pushes.store().byAuthor(author), 0);
    }

    @Implementation
    protected static int getUnreadCount(String groupId) {
        return Pushes.unread(Pushes.store().inGroup(groupId));
    }

    @Implementation
    protected static boolean searchGroups(String searchString, List<PushDialogItem> results) {
        return Pushes.search(searchString, results, false);
    }

    @Implementation
    protected static boolean searchMessages(String searchString, List<PushDialogItem> results) {
        return Pushes.search(searchString, results, true);
    }

    @Implementation
    protected static int total() {
        return Pushes.store().pushes().size();
    }
}
