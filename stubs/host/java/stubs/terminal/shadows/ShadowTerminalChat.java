/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalChat (the terminal's
 * local chat base: friends and their messages as the web service delivered them, the signed-in
 * login and avatar), for the Robolectric host: the base kept in memory, the friends list written to
 * the friends file the app names and read back from it.
 */
package stubs.terminal.shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.terminal.TerminalChat;
import net.syronix.metatrader5.types.ChatFriend;
import net.syronix.metatrader5.types.ChatMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TerminalChat.class)
public class ShadowTerminalChat {
    /** the login state TerminalChat checks: 2 signed in */
    private static final int LOGGED_IN = 2, LOGGED_OUT = 0;

    private static final Map<String, ChatFriend> friends = new LinkedHashMap<>();
    /** messages by channel (the friend's login), by id */
    private static final Map<String, List<ChatMessage>> channels = new LinkedHashMap<>();
    private static String friendsPath;
    private static String user;
    private static String avatar;
    private static String current;

    @Implementation
    protected static synchronized boolean chatBaseInitialize(String chatDatabase, String friendsDatabase) {
        friendsPath = friendsDatabase;
        File file = new File(friendsDatabase);
        if (!file.exists())
            return true;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t", -1);
                if (f.length == 5)
                    friends.put(f[0], new ChatFriend(f[0], none(f[1]), none(f[2]), none(f[3]), Long.parseLong(f[4])));
            }
            return true;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    private static String none(String s) {
        return s.isEmpty() ? null : s;
    }

    @Implementation
    protected static synchronized void chatBaseShutdown() {
        chatBaseSaveFriends();
    }

    @Implementation
    protected static synchronized boolean chatBaseSaveFriends() {
        if (friendsPath == null)
            return false;
        File file = new File(friendsPath);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (Writer w = new FileWriter(file)) {
            for (ChatFriend f : friends.values())
                w.write(f.login + "\t" + text(f.firstName) + "\t" + text(f.lastName) + "\t" + text(f.avatar) + "\t" + f.firstMessageId + "\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String text(String s) {
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ');
    }

    @Implementation
    protected static synchronized void chatResetBase() {
        friends.clear();
        channels.clear();
        current = null;
    }

    @Implementation
    protected static synchronized String chatNativeUser() {
        return user;
    }

    @Implementation
    protected static synchronized String chatNativeAvatar() {
        return avatar;
    }

    @Implementation
    protected static synchronized boolean chatSetAvatar(String value) {
        avatar = value;
        return true;
    }

    @Implementation
    protected static synchronized int chatLoginState(String login) {
        return login != null && login.equals(user) ? LOGGED_IN : LOGGED_OUT;
    }

    @Implementation
    protected static synchronized boolean chatLogin(String login) {
        if (login == null || login.isEmpty())
            return false;
        user = login;
        return true;
    }

    @Implementation
    protected static synchronized boolean chatLogout(String login) {
        if (login == null || !login.equals(user))
            return false;
        user = null;
        avatar = null;
        return true;
    }

    // ------------------------------------------------------------------ messages

    /** stores a message in the friend's channel; false when it is there already */
    @Implementation
    protected static synchronized boolean chatAdd(ChatMessage msg, String chatChannel) {
        if (msg == null || chatChannel == null)
            return false;
        List<ChatMessage> list = channels.computeIfAbsent(chatChannel, k -> new ArrayList<>());
        for (ChatMessage m : list)
            if (m.id == msg.id)
                return false;
        int at = 0;
        while (at < list.size() && list.get(at).id < msg.id)
            at++;
        list.add(at, msg);
        return true;
    }

    @Implementation
    protected static synchronized long chatMessagesCount(String login) {
        List<ChatMessage> list = channels.get(login);
        return list == null ? 0 : list.size();
    }

    @Implementation
    protected static synchronized long chatMessagesCount() {
        long n = 0;
        for (List<ChatMessage> list : channels.values())
            n += list.size();
        return n;
    }

    @Implementation
    protected static synchronized ChatMessage chatMessagesGet(String login, long msgID) {
        List<ChatMessage> list = channels.get(login);
        if (list != null)
            for (ChatMessage m : list)
                if (m.id == msgID)
                    return m;
        return null;
    }

    /** channels are numbered from 1 in the order their first message came */
    @Implementation
    protected static synchronized String chatChannelName(long chatID) {
        long n = 1;
        for (String login : channels.keySet())
            if (n++ == chatID)
                return login;
        return null;
    }

    /** the highest message id stored: the web service sends what came after it */
    @Implementation
    protected static synchronized long chatSyncId() {
        long id = 0;
        for (List<ChatMessage> list : channels.values())
            if (!list.isEmpty())
                id = Math.max(id, list.get(list.size() - 1).id);
        return id;
    }

    @Implementation
    protected static synchronized boolean chatFriendMarkAsReaded(String login) {
        List<ChatMessage> list = channels.get(login);
        boolean changed = false;
        if (list != null)
            for (int i = 0; i < list.size(); i++)
                if (list.get(i).isNew) {
                    list.set(i, read(list.get(i)));
                    changed = true;
                }
        return changed;
    }

    @Implementation
    protected static synchronized void chatMarkAllReaded() {
        for (String login : new ArrayList<>(channels.keySet()))
            chatFriendMarkAsReaded(login);
    }

    private static ChatMessage read(ChatMessage m) {
        return new ChatMessage(m.id, m.author, m.payload, m.time, false, m.fromMe, m.flags, m.fileName, m.fileSize, m.mimeType);
    }

    @Implementation
    protected static synchronized boolean chatSetCurrentDialog(String channel) {
        current = channel;
        return channel != null && (channels.containsKey(channel) || friends.containsKey(channel));
    }

    @Implementation
    protected static synchronized long chatFilteredCount() {
        List<ChatMessage> list = current == null ? null : channels.get(current);
        return list == null ? 0 : list.size();
    }

    @Implementation
    protected static synchronized ChatMessage chatFilteredGet(long index) {
        List<ChatMessage> list = current == null ? null : channels.get(current);
        return list == null || index < 0 || index >= list.size() ? null : list.get((int) index);
    }

    // ------------------------------------------------------------------ friends

    /** adds or replaces the friend of that login */
    @Implementation
    protected static synchronized boolean chatAddFriend(ChatFriend frnd) {
        if (frnd == null || frnd.login == null)
            return false;
        friends.put(frnd.login, frnd);
        return true;
    }

    @Implementation
    protected static synchronized boolean chatDelete(ChatFriend frnd) {
        if (frnd == null)
            return false;
        channels.remove(frnd.login);
        if (frnd.login.equals(current))
            current = null;
        return friends.remove(frnd.login) != null;
    }

    @Implementation
    protected static synchronized int chatFriendsCount() {
        return friends.size();
    }

    /** friends with their channel's state, the latest message first */
    private static List<ChatFriend> view() {
        List<ChatFriend> list = new ArrayList<>();
        for (ChatFriend f : friends.values())
            list.add(withChannel(f));
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static ChatFriend withChannel(ChatFriend f) {
        List<ChatMessage> list = channels.get(f.login);
        if (list == null || list.isEmpty())
            return new ChatFriend(f.login, f.firstName, f.lastName, f.avatar, null, f.firstMessageId, 0, 0, 0, 0, 0);
        int unread = 0;
        for (ChatMessage m : list)
            if (m.isNew)
                unread++;
        ChatMessage last = list.get(list.size() - 1);
        return new ChatFriend(f.login, f.firstName, f.lastName, f.avatar, last.payload, f.firstMessageId,
                list.get(0).id, last.id, 0, last.time, unread);
    }

    @Implementation
    protected static synchronized ChatFriend chatFriendGet(int index) {
        List<ChatFriend> list = view();
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    @Implementation
    protected static synchronized boolean chatGetFriends(List arr) {
        if (arr == null)
            return false;
        arr.clear();
        arr.addAll(view());
        return true;
    }

    @Implementation
    protected static synchronized ChatFriend chatFindByLogin(String login) {
        ChatFriend f = login == null ? null : friends.get(login);
        return f == null ? null : withChannel(f);
    }
}
