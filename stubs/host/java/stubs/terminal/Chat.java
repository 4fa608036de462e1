/*
 * Stand-in for the chat and channels server (part of the in-memory servers behind the terminal
 * core's stand-in): users with login and password, sessions by token, dialogs (private chats, groups
 * and channels) with their members and rights, messages with text and files delivered into the
 * dialog for every member (each member's read mark gives the unread count), bans, mute, search of
 * users, dialogs and messages, dialog properties and avatars. Kept in memory only; the community's
 * users besides those who register come from chat.txt.
 */
package stubs.terminal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Chat {
    public static final short PRIVATE = 1, GROUP = 2, CHANNEL = 3;
    /** a member's rights in a dialog */
    public static final int WRITER = 1, MODERATOR = 2, ADMIN = 4;
    /** dialog flags */
    public static final long PUBLIC = 1, LIMITED = 1 << 1, CLOSED = 1 << 2, SYSTEM = 1 << 5;

    /** what changed, told to the listeners: a dialog's id (or a user's) */
    public interface Listener {
        int MESSAGES = 1, DIALOG = 2, MEMBERS = 3, USER = 4, DELETED = 5;

        void onChange(int what, long id);
    }

    public static final class User {
        public final long id;
        public final String login;
        public String name, email, password;
        public long flags;
        public byte[] avatar;
        public final Set<Long> banned = new HashSet<>();

        User(long id, String login, String name, String email, String password) {
            this.id = id;
            this.login = login;
            this.name = name;
            this.email = email;
            this.password = password;
        }
    }

    public static final class File {
        public final long id;
        public final String name;
        public final byte[] data, hash;

        File(long id, String name, byte[] data) {
            this.id = id;
            this.name = name;
            this.data = data;
            this.hash = sha1(data);
        }
    }

    public static final class Message {
        public final long id, dialog, author, time, quote;
        public final String text;
        public final List<File> files;

        Message(long id, long dialog, long author, long time, String text, List<File> files, long quote) {
            this.id = id;
            this.dialog = dialog;
            this.author = author;
            this.time = time;
            this.text = text;
            this.files = files;
            this.quote = quote;
        }
    }

    public static final class Dialog {
        public final long id, author, created;
        public final short type;
        public String name, description, links, inviteLink;
        public int language;
        public long flags;
        public byte[] avatar;
        /** member id to rights, in the order they joined */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        /** member id to the id of the last message read */
        public final Map<Long, Long> read = new HashMap<>();
        public final Set<Long> muted = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();

        Dialog(long id, short type, long author, long created) {
            this.id = id;
            this.type = type;
            this.author = author;
            this.created = created;
        }

        public Message last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        public int unread(long user) {
            long mark = read.getOrDefault(user, 0L);
            int n = 0;
            for (Message m : messages)
                if (m.id > mark && m.author != user)
                    n++;
            return n;
        }
    }

    private static Chat instance;

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Long, Dialog> dialogs = new LinkedHashMap<>();
    private final Map<Long, Message> messages = new HashMap<>();
    private final Map<Long, File> files = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long nextUser = 1000, nextDialog = 1, nextMessage = 1, nextFile = 1;

    public static synchronized Chat get() {
        if (instance == null)
            instance = new Chat();
        return instance;
    }

    /** the community's own desk user, author of its public channel */
    private Chat() {
        User desk = register("support", "Support", "support@localhost", null);
        desk.flags |= SYSTEM;
        Dialog news = create(desk, CHANNEL, "Community news", "News of the community", true, false, new long[0], new long[0], "", 0);
        news.flags |= SYSTEM;
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
                Chat.class.getResourceAsStream("/stubs/terminal/chat.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\|", -1);
                if (f.length == 4 && !line.startsWith("#"))
                    register(f[0], f[1], f[2], f[3]);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    private void tell(int what, long id) {
        for (Listener l : listeners)
            l.onChange(what, id);
    }

    // ------------------------------------------------------------------ users and sessions

    /** a new user, or null when the login is taken or empty */
    public synchronized User register(String login, String name, String email, String password) {
        if (login == null || login.trim().isEmpty() || byLogin(login) != null)
            return null;
        User u = new User(nextUser++, login.trim(), name == null ? login.trim() : name, email, password);
        users.put(u.id, u);
        return u;
    }

    public synchronized User byLogin(String login) {
        for (User u : users.values())
            if (u.login.equalsIgnoreCase(login == null ? "" : login.trim()))
                return u;
        return null;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    /** the user when the password matches */
    public synchronized User check(String login, String password) {
        User u = byLogin(login);
        return u != null && u.password != null && u.password.equals(password) ? u : null;
    }

    /** a session token for the user */
    public synchronized String session(User u) {
        String token = Long.toHexString(u.id) + "-" + Long.toHexString(System.nanoTime());
        tokens.put(token, u);
        return token;
    }

    public synchronized User authorize(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized void endSession(String token) {
        if (token != null)
            tokens.remove(token);
    }

    /** users whose login or name holds the text, the asking user left out */
    public synchronized List<User> findUsers(String text, long asking, int limit) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id == asking || (u.flags & SYSTEM) != 0)
                continue;
            if (u.login.toLowerCase(Locale.ROOT).contains(t) || (u.name != null && u.name.toLowerCase(Locale.ROOT).contains(t)))
                found.add(u);
            if (limit > 0 && found.size() >= limit)
                break;
        }
        return found;
    }

    /** the users the user shares a private chat with */
    public synchronized List<User> friends(long user) {
        List<User> list = new ArrayList<>();
        for (Dialog d : dialogs.values())
            if (d.type == PRIVATE && d.members.containsKey(user))
                for (long m : d.members.keySet())
                    if (m != user && users.containsKey(m))
                        list.add(users.get(m));
        return list;
    }

    public synchronized boolean ban(long user, long other, boolean banned) {
        User u = users.get(user);
        if (u == null || !users.containsKey(other))
            return false;
        boolean changed = banned ? u.banned.add(other) : u.banned.remove(other);
        if (changed)
            tell(Listener.USER, other);
        return changed;
    }

    /** the avatar of a user or of a dialog the user administers; null data removes it */
    public synchronized boolean setAvatar(long user, long id, byte[] data) {
        if (id == user && users.containsKey(id)) {
            users.get(id).avatar = data;
            tell(Listener.USER, id);
            return true;
        }
        Dialog d = dialogs.get(id);
        if (d == null || (rights(d, user) & ADMIN) == 0)
            return false;
        d.avatar = data;
        tell(Listener.DIALOG, id);
        return true;
    }

    // ------------------------------------------------------------------ dialogs

    public synchronized Dialog dialog(long id) {
        return dialogs.get(id);
    }

    public synchronized int rights(Dialog d, long user) {
        Integer r = d == null ? null : d.members.get(user);
        return r == null ? 0 : r;
    }

    /** the user's dialogs, the latest activity first */
    public synchronized List<Dialog> dialogsOf(long user) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : dialogs.values())
            if (d.members.containsKey(user))
                list.add(d);
        list.sort((a, b) -> Long.compare(activity(b), activity(a)));
        return list;
    }

    public static long activity(Dialog d) {
        Message m = d.last();
        return m == null ? d.created : m.time;
    }

    /** the private chat of the two users, made when there is none; null when one banned the other */
    public synchronized Dialog privateChat(long user, long other) {
        User a = users.get(user), b = users.get(other);
        if (a == null || b == null || user == other || b.banned.contains(user))
            return null;
        for (Dialog d : dialogs.values())
            if (d.type == PRIVATE && d.members.containsKey(user) && d.members.containsKey(other))
                return d;
        Dialog d = new Dialog(nextDialog++, PRIVATE, user, System.currentTimeMillis());
        d.members.put(user, WRITER | MODERATOR);
        d.members.put(other, WRITER | MODERATOR);
        dialogs.put(d.id, d);
        tell(Listener.DIALOG, d.id);
        return d;
    }

    /**
     * A group or channel made by the author, who administers it; the members given write in a
     * group (read in a read-only group or a channel), the admins given administer. Users who banned
     * the author are left out.
     */
    public synchronized Dialog create(User author, short type, String name, String description, boolean isPublic,
                                      boolean readOnly, long[] members, long[] admins, String links, int language) {
        if (author == null || name == null || name.trim().isEmpty())
            return null;
        Dialog d = new Dialog(nextDialog++, type, author.id, System.currentTimeMillis());
        d.name = name.trim();
        d.description = description;
        d.links = links;
        d.language = language;
        d.flags = (isPublic ? PUBLIC : 0) | (readOnly ? LIMITED : 0);
        d.inviteLink = "chat/" + d.id;
        d.members.put(author.id, WRITER | MODERATOR | ADMIN);
        int plain = type == GROUP && !readOnly ? WRITER : 0;
        if (members != null)
            for (long m : members)
                if (users.containsKey(m) && !users.get(m).banned.contains(author.id))
                    d.members.putIfAbsent(m, plain);
        if (admins != null)
            for (long m : admins)
                if (users.containsKey(m))
                    d.members.put(m, WRITER | MODERATOR | ADMIN);
        dialogs.put(d.id, d);
        tell(Listener.DIALOG, d.id);
        return d;
    }

    /** sets a member's rights, adding the user; only a moderator may, and only an admin makes admins */
    public synchronized boolean setRights(long dialog, long actor, long user, int rights) {
        Dialog d = dialogs.get(dialog);
        int own = rights(d, actor);
        if (d == null || d.type == PRIVATE || (own & MODERATOR) == 0 || !users.containsKey(user))
            return false;
        if ((rights & ADMIN) != 0 && (own & ADMIN) == 0)
            return false;
        if (users.get(user).banned.contains(actor))
            return false;
        d.members.put(user, rights);
        tell(Listener.MEMBERS, dialog);
        return true;
    }

    /** a user joins a public group or channel */
    public synchronized boolean join(long dialog, long user) {
        Dialog d = dialogs.get(dialog);
        if (d == null || d.type == PRIVATE || (d.flags & PUBLIC) == 0 || (d.flags & CLOSED) != 0)
            return false;
        if (d.members.containsKey(user))
            return true;
        d.members.put(user, d.type == GROUP && (d.flags & LIMITED) == 0 ? WRITER : 0);
        tell(Listener.MEMBERS, dialog);
        return true;
    }

    /** the user leaves, or a moderator removes the user */
    public synchronized boolean remove(long dialog, long actor, long user) {
        Dialog d = dialogs.get(dialog);
        if (d == null || !d.members.containsKey(user) || (actor != user && (rights(d, actor) & MODERATOR) == 0))
            return false;
        d.members.remove(user);
        d.read.remove(user);
        d.muted.remove(user);
        tell(Listener.MEMBERS, dialog);
        return true;
    }

    /** an admin deletes the dialog for all; any other member leaves it */
    public synchronized boolean delete(long dialog, long user) {
        Dialog d = dialogs.get(dialog);
        if (d == null || !d.members.containsKey(user))
            return false;
        if (d.type != PRIVATE && (rights(d, user) & ADMIN) == 0)
            return remove(dialog, user, user);
        dialogs.remove(dialog);
        for (Message m : d.messages)
            messages.remove(m.id);
        tell(Listener.DELETED, dialog);
        return true;
    }

    /** the properties an admin edits */
    public synchronized boolean save(long dialog, long user, String name, boolean isPublic, boolean limited, String description,
                                     String links, String inviteLink, int language) {
        Dialog d = dialogs.get(dialog);
        if (d == null || d.type == PRIVATE || (rights(d, user) & ADMIN) == 0 || name == null || name.trim().isEmpty())
            return false;
        d.name = name.trim();
        d.flags = (d.flags & ~(PUBLIC | LIMITED)) | (isPublic ? PUBLIC : 0) | (limited ? LIMITED : 0);
        d.description = description;
        d.links = links;
        if (inviteLink != null && !inviteLink.isEmpty())
            d.inviteLink = inviteLink;
        d.language = language;
        tell(Listener.DIALOG, dialog);
        return true;
    }

    public synchronized boolean mute(long dialog, long user, boolean mute) {
        Dialog d = dialogs.get(dialog);
        if (d == null || !d.members.containsKey(user))
            return false;
        boolean changed = mute ? d.muted.add(user) : d.muted.remove(user);
        if (changed)
            tell(Listener.DIALOG, dialog);
        return changed;
    }

    /** marks all the dialog's messages read for the user; true when something was unread */
    public synchronized boolean markRead(long dialog, long user) {
        Dialog d = dialogs.get(dialog);
        if (d == null || !d.members.containsKey(user))
            return false;
        Message last = d.last();
        long mark = last == null ? 0 : last.id;
        Long old = d.read.put(user, mark);
        boolean changed = old == null || old != mark;
        if (changed)
            tell(Listener.DIALOG, dialog);
        return changed;
    }

    /** public groups and channels whose name or description holds the text */
    public synchronized List<Dialog> findDialogs(String text, int limit) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : dialogs.values()) {
            if (d.type == PRIVATE || (d.flags & PUBLIC) == 0)
                continue;
            if (d.name.toLowerCase(Locale.ROOT).contains(t)
                    || (d.description != null && d.description.toLowerCase(Locale.ROOT).contains(t)))
                list.add(d);
            if (limit > 0 && list.size() >= limit)
                break;
        }
        return list;
    }

    /** public channels the user is not in, the most members first */
    public synchronized List<Dialog> recommended(long user, int count) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : dialogs.values())
            if (d.type == CHANNEL && (d.flags & PUBLIC) != 0 && !d.members.containsKey(user))
                list.add(d);
        list.sort((a, b) -> b.members.size() - a.members.size());
        return list.size() > count && count >= 0 ? new ArrayList<>(list.subList(0, count)) : list;
    }

    // ------------------------------------------------------------------ messages and files

    public synchronized Message message(long id) {
        return messages.get(id);
    }

    public synchronized File file(long id) {
        return files.get(id);
    }

    public synchronized File fileByHash(byte[] hash) {
        for (File f : files.values())
            if (java.util.Arrays.equals(f.hash, hash))
                return f;
        return null;
    }

    /** a file stored for a message to come */
    public synchronized File upload(String name, byte[] data) {
        File f = new File(nextFile++, name, data == null ? new byte[0] : data);
        files.put(f.id, f);
        return f;
    }

    /**
     * A message posted by the author: kept in the dialog, where every member reads it. Refused when
     * the author may not write there, or when the other side of a private chat banned the author.
     */
    public synchronized Message post(long author, long dialog, String text, List<File> attached, long quote) {
        Dialog d = dialogs.get(dialog);
        if (d == null || (rights(d, author) & WRITER) == 0)
            return null;
        if ((text == null || text.isEmpty()) && (attached == null || attached.isEmpty()))
            return null;
        if (d.type == PRIVATE)
            for (long m : d.members.keySet())
                if (m != author && users.containsKey(m) && users.get(m).banned.contains(author))
                    return null;
        Message m = new Message(nextMessage++, dialog, author, System.currentTimeMillis(), text == null ? "" : text,
                attached == null ? new ArrayList<>() : new ArrayList<>(attached), messages.containsKey(quote) && messages.get(quote).dialog == dialog ? quote : 0);
        d.messages.add(m);
        messages.put(m.id, m);
        d.read.put(author, m.id);
        tell(Listener.MESSAGES, dialog);
        return m;
    }

    /** the author or a moderator deletes a message */
    public synchronized boolean deleteMessage(long dialog, long user, long id) {
        Dialog d = dialogs.get(dialog);
        Message m = messages.get(id);
        if (d == null || m == null || m.dialog != dialog || (m.author != user && (rights(d, user) & MODERATOR) == 0))
            return false;
        d.messages.remove(m);
        messages.remove(id);
        tell(Listener.MESSAGES, dialog);
        return true;
    }

    /** messages of the user's dialogs whose text or file name holds the text, newest first */
    public synchronized List<Message> findMessages(long user, String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Message> list = new ArrayList<>();
        if (t.isEmpty())
            return list;
        for (Dialog d : dialogs.values()) {
            if (!d.members.containsKey(user))
                continue;
            for (Message m : d.messages) {
                boolean hit = m.text.toLowerCase(Locale.ROOT).contains(t);
                for (File f : m.files)
                    hit |= f.name != null && f.name.toLowerCase(Locale.ROOT).contains(t);
                if (hit)
                    list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    public static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] utf8(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
