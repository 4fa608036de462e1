/*
 * Stand-in for the native methods of net.syronix.channels.SocketChatEngine (the chat engine and its
 * connection to the chat server), for the Robolectric host: the in-memory chat server
 * (stubs.terminal.Chat) through Chats, which keeps this device's session. The access points of
 * SocketChatEngine.Server ("msgN.community.example:443") all reach that server.
 */
package stubs.terminal.shadows;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.ChatUser;
import net.syronix.channels.ConnectionState;
import net.syronix.channels.SocketChatEngine;
import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Chat;

@Implements(SocketChatEngine.class)
public class ShadowSocketChatEngine {
    private static final int PAGE = Chats.PAGE;
    private static String cachePath;
    private static final long[] clientInfo = new long[7];

    // ------------------------------------------------------------------ session

    /** the server keeps the data; the chat path is where saveCaches writes the session */
    @Implementation
    protected static boolean baseInitialize(String chatPath, String dialogsPath, String friendsPath, String miniaturesPath) {
        Chats.chat();
        cachePath = chatPath;
        return chatPath != null;
    }

    @Implementation
    protected static String nativeToken() {
        return Chats.token;
    }

    @Implementation
    protected static boolean hasToken() {
        return Chats.token != null;
    }

    /** any of the chat server's access points connects; 0 for another address */
    @Implementation
    protected static int connect(String server) {
        if (!isAccessPoint(server))
            return 0;
        Chats.chat();
        if (Chats.state < ConnectionState.CONNECTED)
            Chats.state = ConnectionState.CONNECTED;
        return 1;
    }

    private static boolean isAccessPoint(String server) {
        return server != null && server.matches("msg[1-9][0-9]*\\.community\\.example:443");
    }

    @Implementation
    protected static void disconnect() {
        Chats.state = ConnectionState.DISCONNECTED;
    }

    @Implementation
    protected static int connectionState() {
        return Chats.state;
    }

    /** the measured round trip to the access point in ms, Integer.MAX_VALUE when unreachable */
    @Implementation
    protected static int pingToServer(String server) {
        if (!isAccessPoint(server))
            return Integer.MAX_VALUE;
        long start = System.nanoTime();
        Chats.chat().user(0);
        return (int) Math.max(1, (System.nanoTime() - start) / 1000000);
    }

    @Implementation
    protected static void nativeSetClientInfo(long clientId, long userId, int osVersion, int sdkVersion, long deviceId, int platform, int build) {
        long[] info = {clientId, userId, osVersion, sdkVersion, deviceId, platform, build};
        System.arraycopy(info, 0, clientInfo, 0, info.length);
        Journal.add("Chat", "client " + Long.toHexString(clientId) + ", device " + deviceId + ", Android " + osVersion + " (SDK " + sdkVersion + ")");
    }

    /** 0 when the token opens a session, -2 (login needed) otherwise */
    @Implementation
    protected static int nativeAuthorize(String token) {
        if (Chats.state < ConnectionState.CONNECTED)
            return Chats.ERR_FAILED;
        return Chats.authorize(token);
    }

    @Implementation
    protected static void nativeSetLanguage(String language) {
        if (language != null && !language.isEmpty())
            Chats.language = language;
    }

    /** connects again and authorizes with the session's token */
    @Implementation
    protected static void nativeReconnect() {
        Chats.state = ConnectionState.CONNECTED;
        if (Chats.token != null && Chats.authorize(Chats.token) == 0)
            Chats.publish(Chats.EVENT_CONNECTION, 1, 0, null);
    }

    /** sends what waits in the outbox */
    @Implementation
    protected static void nativeTick() {
        Chats.flush();
    }

    /** the dialogs list is read from the server on each call: sync tells the lists to reload */
    @Implementation
    protected static void nativeSync() {
        Chats.flush();
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_UNREAD, 0, Chats.currentDialog);
    }

    @Implementation
    protected static void nativeLogout() {
        Chats.signOut();
    }

    /** drops what this device kept of the chat: the outbox and the staged files */
    @Implementation
    protected static void nativeInvalidateChat() {
        synchronized (Chats.outbox) {
            Chats.outbox.clear();
            Chats.staged.clear();
        }
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_DIALOGS, 0, null);
    }

    /** connects at start when a session is kept */
    @Implementation
    protected static void pingOnStart() {
        if (Chats.state == ConnectionState.DISCONNECTED && Chats.token != null && connect(new SocketChatEngine.Server().toString()) != 0)
            nativeAuthorize(Chats.token);
    }

    @Implementation
    protected static void runPendingTask() {
        Chats.flush();
    }

    /** writes the signed-in login and the current dialog to the chat cache file */
    @Implementation
    protected static void saveCaches() {
        if (cachePath == null)
            return;
        Chat.User u = Chats.user;
        File file = new File(cachePath);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (Writer w = new FileWriter(file)) {
            w.write((u == null ? "" : u.login) + "\n" + Chats.currentDialog + "\n");
        } catch (IOException e) {
            Journal.add("Chat", "can't save caches: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ users

    @Implementation
    protected static long currentUserId() {
        return Chats.me();
    }

    @Implementation
    protected static ChatUser currentUserRecord() {
        return Chats.user(Chats.user);
    }

    @Implementation
    protected static ChatUser userById(long userId) {
        return Chats.user(Chats.chat().user(userId));
    }

    @Implementation
    protected static void nativeSearch(String keyword, ArrayList result) {
        result.clear();
        for (Chat.User u : Chats.chat().findUsers(keyword, Chats.me(), 0))
            result.add(Chats.user(u));
    }

    @Implementation
    protected static void nativeGetFriends(ArrayList result) {
        result.clear();
        for (Chat.User u : Chats.chat().friends(Chats.me()))
            result.add(Chats.user(u));
    }

    @Implementation
    protected static void nativeGetBannedUsers(ArrayList result) {
        result.clear();
        Chat.User me = Chats.user;
        if (me != null)
            for (long id : new ArrayList<>(me.banned))
                result.add(Chats.user(Chats.chat().user(id)));
    }

    @Implementation
    protected static boolean nativeSetUserBanned(long userId, boolean banned) {
        return Chats.online() && Chats.chat().ban(Chats.me(), userId, banned);
    }

    // ------------------------------------------------------------------ dialogs

    /** the user's dialogs, latest first; all=false leaves out hidden (muted) ones */
    @Implementation
    protected static List nativeGetDialogs(boolean all) {
        List<Object> list = new ArrayList<>();
        for (Chat.Dialog d : Chats.chat().dialogsOf(Chats.me())) {
            ChatDialog r = Chats.dialog(d);
            if (all || !r.isHidden())
                list.add(r);
        }
        // the whole list holds the notifications' groups too, each with its newest message
        if (all)
            for (String group : Pushes.store().groups())
                list.add(Pushes.dialog(group));
        return list;
    }

    @Implementation
    protected static ChatDialog dialogById(long dialogId) {
        return Chats.dialog(Chats.chat().dialog(dialogId));
    }

    /** a private chat: the other side's login; a group or channel: its member count */
    @Implementation
    protected static String dialogSubTitle(long dialogId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null)
            return null;
        if (d.type == Chat.PRIVATE) {
            for (long m : d.members.keySet())
                if (m != Chats.me() && Chats.chat().user(m) != null)
                    return "@" + Chats.chat().user(m).login;
            return null;
        }
        return d.members.size() + (d.members.size() == 1 ? " member" : " members");
    }

    @Implementation
    protected static ChatUser dialogUser(long dialogId, int index, int[] permissions) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null || index < 0 || index >= d.members.size())
            return null;
        long id = new ArrayList<>(d.members.keySet()).get(index);
        if (permissions != null && permissions.length > 0)
            permissions[0] = d.members.get(id);
        return Chats.user(Chats.chat().user(id));
    }

    /** the number of dialogs with unread messages, the given one and muted ones left out */
    @Implementation
    protected static long unreadTotal(long exceptDialogId) {
        long n = 0;
        long me = Chats.me();
        for (Chat.Dialog d : Chats.chat().dialogsOf(me))
            if (d.id != exceptDialogId && !d.muted.contains(me) && d.unread(me) > 0)
                n++;
        return n;
    }

    /** the dialog shown: its messages are read as they come */
    @Implementation
    protected static void setCurrentDialog(long dialogId) {
        Chats.currentDialog = dialogId;
    }

    /** the index of the first unread message, or of the last message when all are read */
    @Implementation
    protected static int getScrollPosition(long dialogId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null)
            return 0;
        long mark = d.read.getOrDefault(Chats.me(), 0L);
        for (int i = 0; i < d.messages.size(); i++)
            if (d.messages.get(i).id > mark)
                return i;
        return Math.max(0, d.messages.size() - 1);
    }

    /** the dialog's id, or -9 when the user banned this one */
    @Implementation
    protected static long newPrivateChat(long userId) {
        if (!Chats.online())
            return Chats.ERR_FAILED;
        Chat.Dialog d = Chats.chat().privateChat(Chats.me(), userId);
        return d == null ? Chats.ERR_BANNED : d.id;
    }

    @Implementation
    protected static long newGroupChat(String name, String description, boolean isChannel, boolean isPublic, boolean readOnly,
                                       long[] members, long[] admins, String links, String handle, int language) {
        if (!Chats.online())
            return Chats.ERR_FAILED;
        Chat.Dialog d = Chats.chat().create(Chats.user, isChannel ? Chat.CHANNEL : Chat.GROUP, name, description, isPublic,
                readOnly, members, admins, links, language);
        if (d == null)
            return Chats.ERR_FAILED;
        if (handle != null && !handle.isEmpty())
            d.inviteLink = handle;
        return d.id;
    }

    /** the result reaches the members list as event 16 (-9 with the user when refused) */
    @Implementation
    protected static void inviteAccessUserToGroup(long dialogId, long userId, int permissions) {
        boolean ok = Chats.online() && Chats.chat().setRights(dialogId, Chats.me(), userId, permissions);
        Chats.publish(Chats.EVENT_CHAT, 16, ok ? 0 : Chats.ERR_BANNED, ok ? Long.valueOf(dialogId) : Chats.user(Chats.chat().user(userId)));
    }

    @Implementation
    protected static boolean nativeAccessSet(long dialogId, long userId, int permissions) {
        boolean ok = Chats.online() && Chats.chat().setRights(dialogId, Chats.me(), userId, permissions);
        Chats.publish(Chats.EVENT_CHAT, 38, ok ? 0 : Chats.ERR_BANNED, dialogId);
        return ok;
    }

    /** 0 when deleted (or left), -1 otherwise */
    @Implementation
    protected static int nativeDeleteChat(long dialogId) {
        return Chats.online() && Chats.chat().delete(dialogId, Chats.me()) ? 0 : Chats.ERR_FAILED;
    }

    @Implementation
    protected static void nativeDeleteChatUser(long dialogId, long userId) {
        if (Chats.online() && !Chats.chat().remove(dialogId, Chats.me(), userId))
            Journal.add("Chat", "unable to remove user " + userId + " from dialog " + dialogId);
    }

    /** true when something was unread; the read mark reaches the server when send is set */
    @Implementation
    protected static boolean nativeDialogMarkAsReaded(long dialogId, boolean send) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null || d.unread(Chats.me()) == 0)
            return false;
        return send ? Chats.chat().markRead(dialogId, Chats.me()) : true;
    }

    @Implementation
    protected static boolean nativeDialogMute(long dialogId, boolean mute) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null || !d.members.containsKey(Chats.me()))
            return false;
        Chats.chat().mute(dialogId, Chats.me(), mute);
        return true;
    }

    /** the member list is read from the server: the list views reload */
    @Implementation
    protected static void nativeDialogSyncUsers(long dialogId, boolean full) {
        if (Chats.chat().dialog(dialogId) != null)
            Chats.publish(Chats.EVENT_CHAT, Chats.KIND_MEMBERS, 0, dialogId);
    }

    @Implementation
    protected static boolean nativeDialogJoin(long dialogId) {
        return Chats.online() && Chats.chat().join(dialogId, Chats.me());
    }

    @Implementation
    protected static boolean nativeDialogSave(long dialogId, String name, boolean isPublic, boolean isLimited, String description,
                                              String links, String inviteLink, int language) {
        return Chats.online() && Chats.chat().save(dialogId, Chats.me(), name, isPublic, isLimited, description, links, inviteLink, language);
    }

    /** public channels the user is not in, those in the app's language first */
    @Implementation
    protected static ChatDialog[] nativeGetRecommendedChannels(int count) {
        List<Chat.Dialog> list = Chats.chat().recommended(Chats.me(), -1);
        int lang = languageCode(Chats.language);
        list.sort((a, b) -> Boolean.compare(b.language == lang, a.language == lang));
        int n = count < 0 ? list.size() : Math.min(count, list.size());
        ChatDialog[] r = new ChatDialog[n];
        for (int i = 0; i < n; i++)
            r[i] = Chats.dialog(list.get(i));
        return r;
    }

    /** the language number dialogs carry: 0 for English, else the code's two letters */
    private static int languageCode(String language) {
        return "en".equals(language) || language == null || language.length() < 2 ? 0 : (language.charAt(0) << 8) | language.charAt(1);
    }

    @Implementation
    protected static void nativeSearchChannels(String query, ArrayList result) {
        result.clear();
        for (Chat.Dialog d : Chats.chat().findDialogs(query, 0))
            result.add(Chats.dialog(d));
    }

    // ------------------------------------------------------------------ messages

    @Implementation
    protected static ChatMessage messageById(long messageId) {
        if (messageId < 0)
            for (Chats.Outgoing o : new ArrayList<>(Chats.outbox))
                if (o.localId == messageId)
                    for (ChatMessage m : Chats.pending(o.dialog))
                        if (m.id == messageId)
                            return m;
        return Chats.message(Chats.chat().message(messageId));
    }

    /** the latest count messages of the dialog and the outbox's, newest first (the paging's order) */
    @Implementation
    protected static List nativeGetMessages(long dialogId, int count) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        List<ChatMessage> list = new ArrayList<>();
        if (d == null)
            return list;
        List<Chat.Message> all = new ArrayList<>(d.messages);
        int n = count <= 0 ? all.size() : Math.min(count, all.size());
        for (Chat.Message m : all.subList(all.size() - n, all.size()))
            list.add(Chats.message(m));
        list.addAll(Chats.pending(dialogId));
        Collections.reverse(list);
        return list;
    }

    /** newer: what came since (and the outbox sent); else a page of older messages; the views reload */
    @Implementation
    protected static void nativeLoadMessages(long dialogId, boolean newer) {
        if (Chats.chat().dialog(dialogId) == null)
            return;
        if (newer)
            Chats.flush();
        else if (!Chats.loadOlder(dialogId))
            return;
        Chats.publish(Chats.EVENT_MESSAGES, 0, 0, dialogId);
    }

    /** count messages before fromMessageId (the latest ones for a negative id), newest first */
    @Implementation
    protected static List nativeLoadHistoryMessages(long dialogId, long fromMessageId, int count) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        List<ChatMessage> list = new ArrayList<>();
        if (d == null)
            return list;
        List<Chat.Message> older = new ArrayList<>();
        for (Chat.Message m : new ArrayList<>(d.messages))
            if (fromMessageId < 0 || m.id < fromMessageId)
                older.add(m);
        int n = count <= 0 ? Math.min(PAGE, older.size()) : Math.min(count, older.size());
        for (Chat.Message m : older.subList(older.size() - n, older.size()))
            list.add(Chats.message(m));
        Collections.reverse(list);
        return list;
    }

    /** the messages after afterMessageId (a page of the latest for a negative id), newest first */
    @Implementation
    protected static List nativeLoadNewMessages(long dialogId, long afterMessageId) {
        if (afterMessageId < 0)
            return nativeLoadHistoryMessages(dialogId, -1, PAGE);
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        List<ChatMessage> list = new ArrayList<>();
        if (d != null)
            for (Chat.Message m : new ArrayList<>(d.messages))
                if (m.id > afterMessageId)
                    list.add(0, Chats.message(m));
        return list;
    }

    /** the message goes to the outbox with the files read for its time; sent by nativeSendMessages */
    @Implementation
    protected static boolean nativePostMessage(long time, long dialogId, String text, long[] attachments, long quoteId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null || Chats.me() == 0 || (Chats.chat().rights(d, Chats.me()) & Chat.WRITER) == 0)
            return false;
        Chats.queue(time, dialogId, text, attachments, quoteId);
        Chats.publish(Chats.EVENT_MESSAGES, 0, 0, dialogId);
        return true;
    }

    @Implementation
    protected static void nativeSendMessages() {
        Chats.flush();
    }

    @Implementation
    protected static boolean nativeDelMessage(long dialogId, long messageId) {
        if (messageId < 0) {
            synchronized (Chats.outbox) {
                boolean removed = Chats.outbox.removeIf(o -> o.localId == messageId && o.dialog == dialogId);
                if (removed)
                    Chats.publish(Chats.EVENT_MESSAGES, 0, 0, dialogId);
                return removed;
            }
        }
        return Chats.online() && Chats.chat().deleteMessage(dialogId, Chats.me(), messageId);
    }

    /**
     * Reads the picked file for the message posted at time: a negative upload id below -1, or -1
     * when it can't be read. The last file of a message without text (flags 0) is sent at once.
     */
    @Implementation
    protected static long enqueueAttachment(long time, long dialogId, Uri uri, int flags) {
        long id = Chats.stage(time, dialogId, uri);
        if (id < -1 && flags == 0) {
            List<Chat.File> files = Chats.staged.get(time);
            long[] ids = new long[files == null ? 0 : files.size()];
            for (int i = 0; i < ids.length; i++)
                ids[i] = -(files.get(i).id + 1);
            Chats.queue(time, dialogId, null, ids, 0);
            Chats.flush();
            Chats.publish(Chats.EVENT_MESSAGES, 0, 0, dialogId);
        }
        return id;
    }

    /** the image whose hash is given, its width and height in size */
    @Implementation
    protected static byte[] nativeMiniature(int kind, byte[] fileHash, int[] size) {
        byte[] data = Chats.byHash(fileHash);
        if (data == null || !Chats.isImage(data))
            return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        if (size != null && size.length >= 2) {
            size[0] = Math.max(0, o.outWidth);
            size[1] = Math.max(0, o.outHeight);
        }
        return data;
    }
}
