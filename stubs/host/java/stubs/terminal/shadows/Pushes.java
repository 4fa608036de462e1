/*
 * Stand-in for the terminal core's push notification store, the part shared by
 * ShadowNotificationsBase and ShadowTerminalNotifications: the store of stubs.terminal.Records
 * made into the app's PushMessage and PushDialogItem records. The terminal's numbered categories
 * are 0 for all messages and n for the n-th group (in order of its newest message).
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessage;

import stubs.terminal.Records;

final class Pushes {
    private Pushes() {
    }

    static Records store() {
        return Core.server().records;
    }

    static PushMessage record(Records.Push p) {
        return p == null ? null : new PushMessage(p.id, p.group, p.author, p.text, p.time, !p.read, null);
    }

    static PushDialogItem dialog(String group) {
        List<Records.Push> list = store().inGroup(group);
        return new PushDialogItem(group, list.isEmpty() ? null : record(list.get(0)));
    }

    static PushMessage at(List<Records.Push> list, int index) {
        return index < 0 || index >= list.size() ? null : record(list.get(index));
    }

    static int unread(List<Records.Push> list) {
        int n = 0;
        for (Records.Push p : list)
            if (!p.read)
                n++;
        return n;
    }

    static void markRead(List<Records.Push> list) {
        synchronized (store()) {
            for (Records.Push p : list)
                p.read = true;
        }
    }

    /** the messages of a numbered category */
    static List<Records.Push> category(int category) {
        if (category <= 0)
            return store().pushes();
        List<String> groups = store().groups();
        return category > groups.size() ? new ArrayList<>() : store().inGroup(groups.get(category - 1));
    }

    /** the messages whose group or text holds the phrase, as the groups that hold them */
    static boolean search(String phrase, List<PushDialogItem> results, boolean inText) {
        if (phrase == null || results == null)
            return false;
        results.clear();
        String f = phrase.toLowerCase();
        for (String group : store().groups()) {
            boolean hit = group.toLowerCase().contains(f);
            if (inText)
                for (Records.Push p : store().inGroup(group))
                    hit |= p.text.toLowerCase().contains(f) || p.author.toLowerCase().contains(f);
            if (hit)
                results.add(dialog(group));
        }
        return true;
    }
}
