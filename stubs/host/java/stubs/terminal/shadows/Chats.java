/*
 * Stand-in for the chat engine of the terminal core, the part shared by its shadows
 * (ShadowSocketChatEngine, ShadowConnectionState, ShadowNativeAvatar, ShadowChatDialogManager,
 * ShadowDownloadDispatcher): this device's session with the in-memory chat server (stubs.terminal.Chat)
 * -- connection state, token, signed-in user, the outbox of messages not yet sent, files read for
 * messages to come -- the app's chat records made from the server's, and the server's changes
 * turned into the chat events the engine posted (net.syronix.channels.Publisher).
 */
package stubs.terminal.shadows;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.ChatUser;
import net.syronix.channels.ConnectionState;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.MessageTag;
import net.syronix.channels.Publisher;
import net.syronix.channels.QuoteMessageTag;

import org.robolectric.RuntimeEnvironment;

import stubs.terminal.Chat;

final class Chats {
    /** chat events of the engine (type 1020: arg1 the kind) */
    static final int EVENT_CHAT = 1020;
    static final int EVENT_USERS = 1008;         // users or dialogs list changed
    static final int EVENT_MESSAGES = 1040;      // messages of a dialog changed, obj: dialog id
    static final int EVENT_CONNECTION = 1028;    // arg1 1 authorized, 2 login needed
    static final int KIND_DIALOGS = 0, KIND_DIALOG = 1, KIND_AUTH = 8, KIND_LOGOUT = 9, KIND_SEARCH_USERS = 7,
            KIND_DIALOG_CHANGED = 30, KIND_USER_CHANGED = 31, KIND_UNREAD = 35, KIND_MEMBERS = 37, KIND_FOUND_MESSAGES = 4,
            KIND_FOUND_DIALOGS = 22, KIND_FOUND_CHANNELS = 29, KIND_FRIENDS = 19;
    /** answers of the server's refusals, as the app reads them */
    static final int ERR_BANNED = -9, ERR_FAILED = -1, ERR_LOGIN = -2;
    /** attachment flags and MIME kind of MessageAttachment */
    static final int ATTACH_FILE = 0x08, ATTACH_IMAGE = 0x80;

    /** a message posted on this device and not yet taken by the server; its local id is negative */
    static final class Outgoing {
        final long localId, time, dialog, quote;
        final String text;
        final List<Chat.File> files;
        boolean failed;

        Outgoing(long localId, long time, long dialog, String text, List<Chat.File> files, long quote) {
            this.localId = localId;
            this.time = time;
            this.dialog = dialog;
            this.text = text;
            this.files = files;
            this.quote = quote;
        }
    }

    static volatile int state = ConnectionState.DISCONNECTED;
    static volatile String token;
    static volatile Chat.User user;
    static volatile long currentDialog;
    static volatile String language = "en";
    static final List<Outgoing> outbox = new ArrayList<>();
    /** files read for the message posted at a time (the key the app links them by) */
    static final Map<Long, List<Chat.File>> staged = new HashMap<>();
    /** how many of a dialog's latest messages this device has loaded */
    static final Map<Long, Integer> window = new HashMap<>();
    static final int PAGE = 50;
    /** the messages the last message search found */
    static volatile List<Chat.Message> found = new ArrayList<>();
    private static long nextLocal = -2;
    private static boolean bridged;

    private Chats() {
    }

    static Chat chat() {
        Chat chat = Chat.get();
        synchronized (Chats.class) {
            if (!bridged) {
                bridged = true;
                chat.addListener(Chats::onChange);
            }
        }
        return chat;
    }

    static long me() {
        Chat.User u = user;
        return u == null ? 0 : u.id;
    }

    static boolean online() {
        return state == ConnectionState.AUTHORIZED && user != null;
    }

    /** the server tells every change; the events reach this device for the dialogs it is in */
    private static void onChange(int what, long id) {
        long me = me();
        if (me == 0)
            return;
        Chat.Dialog d = Chat.get().dialog(id);
        switch (what) {
            case Chat.Listener.MESSAGES:
                if (d == null || !d.members.containsKey(me))
                    return;
                if (id == currentDialog)
                    Chat.get().markRead(id, me);
                publish(EVENT_MESSAGES, 0, 0, id);
                publish(EVENT_CHAT, KIND_UNREAD, 0, id);
                publish(EVENT_CHAT, KIND_DIALOGS, 0, null);
                break;
            case Chat.Listener.DIALOG:
                if (d == null || !d.members.containsKey(me))
                    return;
                publish(EVENT_CHAT, KIND_DIALOG, KIND_DIALOG_CHANGED, id);
                publish(EVENT_CHAT, KIND_DIALOGS, 0, null);
                break;
            case Chat.Listener.MEMBERS:
                publish(EVENT_CHAT, KIND_MEMBERS, 0, id);
                publish(EVENT_CHAT, KIND_DIALOG, KIND_DIALOG_CHANGED, id);
                publish(EVENT_CHAT, KIND_DIALOGS, 0, null);
                break;
            case Chat.Listener.USER:
                publish(EVENT_CHAT, KIND_DIALOG, KIND_USER_CHANGED, id);
                publish(EVENT_USERS, 0, 0, null);
                break;
            case Chat.Listener.DELETED:
                publish(EVENT_CHAT, KIND_DIALOGS, 0, null);
                break;
            default:
                break;
        }
    }

    static void publish(int type, int arg1, int arg2, Object obj) {
        Publisher.publish(type, arg1, arg2, obj);
    }

    // ------------------------------------------------------------------ session

    /** signs the user in on this device: a new session, authorized at once when connected */
    static void signIn(Chat.User u) {
        token = chat().session(u);
        user = u;
        if (state >= ConnectionState.CONNECTED)
            state = ConnectionState.AUTHORIZED;
        publish(EVENT_CHAT, KIND_AUTH, 1, null);
        publish(EVENT_CONNECTION, 1, 0, null);
        publish(EVENT_CHAT, KIND_DIALOGS, 0, null);
    }

    static int authorize(String t) {
        Chat.User u = chat().authorize(t);
        if (u == null) {
            if (t != null && t.equals(token))
                token = null;
            return ERR_LOGIN;
        }
        token = t;
        user = u;
        state = ConnectionState.AUTHORIZED;
        flush();
        return 0;
    }

    static void signOut() {
        chat().endSession(token);
        token = null;
        user = null;
        currentDialog = 0;
        found = new ArrayList<>();
        synchronized (outbox) {
            window.clear();
            outbox.clear();
            staged.clear();
        }
        if (state == ConnectionState.AUTHORIZED)
            state = ConnectionState.CONNECTED;
    }

    /** the dialog's loaded messages: the latest of its window, oldest first */
    static List<Chat.Message> loaded(long dialog) {
        Chat.Dialog d = chat().dialog(dialog);
        if (d == null)
            return new ArrayList<>();
        List<Chat.Message> all = new ArrayList<>(d.messages);
        int n;
        synchronized (outbox) {
            n = Math.min(all.size(), window.getOrDefault(dialog, PAGE));
        }
        return new ArrayList<>(all.subList(all.size() - n, all.size()));
    }

    /** older messages are loaded a page at a time; true when there were more */
    static boolean loadOlder(long dialog) {
        Chat.Dialog d = chat().dialog(dialog);
        if (d == null)
            return false;
        synchronized (outbox) {
            int n = window.getOrDefault(dialog, PAGE);
            if (n >= d.messages.size())
                return false;
            window.put(dialog, n + PAGE);
            return true;
        }
    }

    // ------------------------------------------------------------------ messages out

    /** reads the picked file for the message posted at time; its id, as a negative upload id, or -1 */
    static long stage(long time, long dialog, Uri uri) {
        if (uri == null || chat().dialog(dialog) == null)
            return -1;
        byte[] data;
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            if (in == null)
                return -1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            data = out.toByteArray();
        } catch (IOException | SecurityException e) {
            return -1;
        }
        String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        Chat.File f = chat().upload(name, data);
        synchronized (outbox) {
            staged.computeIfAbsent(time, k -> new ArrayList<>()).add(f);
        }
        return -(f.id + 1);
    }

    /** a message goes to the outbox with the files staged for its time */
    static Outgoing queue(long time, long dialog, String text, long[] uploads, long quote) {
        synchronized (outbox) {
            List<Chat.File> files = new ArrayList<>();
            List<Chat.File> list = staged.remove(time);
            if (list != null && uploads != null)
                for (Chat.File f : list)
                    for (long u : uploads)
                        if (u == -(f.id + 1))
                            files.add(f);
            Outgoing o = new Outgoing(nextLocal--, time, dialog, text, files, quote);
            outbox.add(o);
            return o;
        }
    }

    /** the outbox goes to the server while authorized; a refused message stays, marked failed */
    static void flush() {
        if (!online())
            return;
        List<Outgoing> sent = new ArrayList<>();
        synchronized (outbox) {
            for (Outgoing o : new ArrayList<>(outbox)) {
                if (o.failed)
                    continue;
                if (chat().post(me(), o.dialog, o.text, o.files, o.quote) == null)
                    o.failed = true;
                else
                    outbox.remove(o);
                sent.add(o);
            }
        }
        for (Outgoing o : sent)
            if (o.failed)
                publish(EVENT_MESSAGES, 0, 0, o.dialog);
    }

    /** the outbox's messages of a dialog, as pending (or failed) messages */
    static List<ChatMessage> pending(long dialog) {
        List<ChatMessage> list = new ArrayList<>();
        synchronized (outbox) {
            for (Outgoing o : outbox)
                if (o.dialog == dialog)
                    list.add(new ChatMessage(o.localId, dialog, me(), o.time,
                            o.failed ? ChatMessage.FLAG_ERROR : ChatMessage.FLAG_PENDING, o.text,
                            attachments(o.files), quoteTags(o.quote)));
        }
        return list;
    }

    // ------------------------------------------------------------------ records

    static ChatUser user(Chat.User u) {
        return u == null ? null : new ChatUser(u.id, u.login, u.name, u.avatar == null ? null : hex(Chat.sha1(u.avatar)), u.flags);
    }

    static ChatMessage message(Chat.Message m) {
        return m == null ? null : new ChatMessage(m.id, m.dialog, m.author, m.time, 0, m.text, attachments(m.files), quoteTags(m.quote));
    }

    private static MessageTag[] quoteTags(long quote) {
        return quote == 0 ? null : new MessageTag[]{new QuoteMessageTag(0, 0, quote)};
    }

    static MessageAttachment[] attachments(List<Chat.File> files) {
        MessageAttachment[] list = new MessageAttachment[files.size()];
        for (int i = 0; i < list.length; i++) {
            Chat.File f = files.get(i);
            boolean image = isImage(f.data);
            list[i] = new MessageAttachment(f.id, f.name, f.data.length, f.hash, (short) (image ? 1 : 0),
                    image ? ATTACH_IMAGE : ATTACH_FILE);
        }
        return list;
    }

    /** PNG, JPEG, GIF or WebP by their signatures */
    static boolean isImage(byte[] d) {
        if (d.length < 12)
            return false;
        return (d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
                || (d[0] == (byte) 0xFF && d[1] == (byte) 0xD8)
                || (d[0] == 'G' && d[1] == 'I' && d[2] == 'F')
                || (d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P');
    }

    /** the dialog as the signed-in user sees it */
    static ChatDialog dialog(Chat.Dialog d) {
        if (d == null)
            return null;
        long me = me();
        Chat chat = chat();
        String name = d.name;
        long flags = d.flags & (ChatDialog.FLAG_PUBLIC | ChatDialog.FLAG_LIMITED | ChatDialog.FLAG_CLOSED | ChatDialog.FLAG_SYSTEM_USER);
        if (d.type == Chat.PRIVATE)
            for (long m : d.members.keySet())
                if (m != me && chat.user(m) != null) {
                    Chat.User other = chat.user(m);
                    name = other.name == null || other.name.isEmpty() ? other.login : other.name;
                    if ((other.flags & Chat.SYSTEM) != 0)
                        flags |= ChatDialog.FLAG_SYSTEM_USER;
                }
        if (d.muted.contains(me))
            flags |= ChatDialog.FLAG_MUTED;
        if (me != 0 && !d.members.containsKey(me) && (d.flags & Chat.PUBLIC) != 0)
            flags |= ChatDialog.FLAG_PRE_SUBSCRIBE;
        Chat.Message last = d.last();
        String title = null, mime = null;
        int titleType = 0;
        if (last != null) {
            title = last.text;
            if (!last.files.isEmpty()) {
                Chat.File f = last.files.get(0);
                titleType = isImage(f.data) ? 1 : 2;
                mime = isImage(f.data) ? "image/*" : "application/octet-stream";
                if (title == null || title.isEmpty())
                    title = f.name;
            }
        }
        long mark = d.read.getOrDefault(me, 0L);
        Chat.Message read = chat.message(mark);
        return new ChatDialog(name, title, last == null ? 0 : last.id, last == null ? 0 : last.author, 0, titleType, mime,
                d.avatar == null ? null : Chat.sha1(d.avatar), d.avatar == null ? null : hex(Chat.sha1(d.avatar)),
                d.description, d.links, d.inviteLink, d.id, d.author, read == null ? 0 : read.time, Chat.activity(d),
                d.type, flags, d.unread(me), chat.rights(d, me), d.members.size(), lastSeen(d, me), d.language);
    }

    /** the latest time another member posted */
    private static long lastSeen(Chat.Dialog d, long me) {
        for (int i = d.messages.size() - 1; i >= 0; i--)
            if (d.messages.get(i).author != me)
                return d.messages.get(i).time;
        return 0;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02x", x & 0xFF));
        return s.toString();
    }

    /** the image bytes whose hash is given: a file, a user's or a dialog's avatar */
    static byte[] byHash(byte[] hash) {
        if (hash == null)
            return null;
        Chat chat = chat();
        Chat.File f = chat.fileByHash(hash);
        if (f != null)
            return f.data;
        Chat.User u = user;
        if (u != null) {
            if (u.avatar != null && java.util.Arrays.equals(Chat.sha1(u.avatar), hash))
                return u.avatar;
            for (Chat.Dialog d : chat.dialogsOf(u.id)) {
                if (d.avatar != null && java.util.Arrays.equals(Chat.sha1(d.avatar), hash))
                    return d.avatar;
                for (long m : d.members.keySet()) {
                    Chat.User o = chat.user(m);
                    if (o != null && o.avatar != null && java.util.Arrays.equals(Chat.sha1(o.avatar), hash))
                        return o.avatar;
                }
            }
        }
        return null;
    }
}
