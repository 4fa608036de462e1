/*
 * Stand-in for the native methods of net.syronix.mql5.ChatDialogManager (sign-in to the chat, the
 * loaded messages of a dialog, members, search), for the Robolectric host: the in-memory chat server
 * (stubs.terminal.Chat) through Chats. Results the app waits for come as chat events (1020): 8 the
 * sign-in result (arg2 1 signed in, 4 login taken, 5 registered; 0 refused, obj the error code),
 * 19 a users list for the view id in arg2, 22 and 29 the dialogs found (the user's own, the public
 * ones), 4 the messages found. A registered user's password goes to the journal, as the mail the
 * community sent.
 */
package stubs.terminal.shadows;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.types.ChatMessage;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Chat;

/**
 * Every method works on the in-memory chat through Chats, as the user that Chats.me() returns.
 * Sign-in checks the stored password, and registration answers a taken login with event 8, arg 4;
 * otherwise it writes the generated ten-character password to the journal. Message indexes count
 * only the messages loaded through Chats.loaded: getLastReadIndex gives the last loaded one at or
 * below the user's read mark, -1 when there is none, and Integer.MAX_VALUE for an unknown dialog.
 * Found messages stay in Chats.found until the next search or stopSearch, and the public dialog
 * search runs only for a non-empty filter.
 */
@Implements(ChatDialogManager.class)
public class ShadowChatDialogManager {
    /** ChatLoginDialog's results and error codes */
    private static final int AUTH_REFUSED = 0, AUTH_DONE = 1, AUTH_LOGIN_EXISTS = 4, AUTH_REGISTERED = 5;
    private static final int ERR_INVALID_PASSWORD = 401;
    /** getMode: 1 chat signed in, 2 notifications only */
    private static final int MODE_CHAT = 1, MODE_NOTIFICATIONS = 2;
    private static final SecureRandom random = new SecureRandom();

    // ------------------------------------------------------------------ sign-in

    /** true when the request went out; the result comes as event 8 */
    @Implementation
    protected static boolean login(String login, String password) {
        if (empty(login) || empty(password))
            return false;
        Chat.User u = Chats.chat().check(login, password);
        if (u == null) {
            Chats.publish(Chats.EVENT_CHAT, Chats.KIND_AUTH, AUTH_REFUSED, ERR_INVALID_PASSWORD);
            return true;
        }
        Chats.signIn(u);
        return true;
    }

    /** a new user with a generated password, which the community mails (here: the journal) */
    @Implementation
    protected static boolean register(String login, String email) {
        if (empty(login) || empty(email) || !email.contains("@"))
            return false;
        String password = password();
        Chat.User u = Chats.chat().register(login, login, email.trim(), password);
        if (u == null) {
            Chats.publish(Chats.EVENT_CHAT, Chats.KIND_AUTH, AUTH_LOGIN_EXISTS, null);
            return true;
        }
        Journal.add("Chat", "registered " + u.login + ", password sent to " + u.email + ": " + password);
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_AUTH, AUTH_REGISTERED, null);
        return true;
    }

    private static String password() {
        String letters = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 10; i++)
            s.append(letters.charAt(random.nextInt(letters.length())));
        return s.toString();
    }

    /** a social token can't be checked without the sign-in service: refused */
    @Implementation
    protected static void loginGoogle(String login, String email, String token) {
        refuseSocial();
    }

    @Implementation
    protected static void loginFacebook(String login, String email, String token) {
        refuseSocial();
    }

    @Implementation
    protected static void registerGoogle(String login, String email, String token) {
        refuseSocial();
    }

    @Implementation
    protected static void registerFacebook(String login, String email, String token) {
        refuseSocial();
    }

    private static void refuseSocial() {
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_AUTH, AUTH_REFUSED, ERR_INVALID_PASSWORD);
    }

    /**
     * the sign-in answers at once (a session is kept, and authorized once connected): no request is
     * left to cancel when the login form closes
     */
    @Implementation
    protected static void cancelAuth() {
    }

    // ------------------------------------------------------------------ messages

    @Implementation
    protected static int getLastReadIndex(long dialogId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        if (d == null)
            return Integer.MAX_VALUE;
        long mark = d.read.getOrDefault(Chats.me(), 0L);
        List<Chat.Message> loaded = Chats.loaded(dialogId);
        int index = -1;
        for (int i = 0; i < loaded.size(); i++)
            if (loaded.get(i).id <= mark)
                index = i;
        return index;
    }

    /** in sync when nothing of the dialog waits in the outbox */
    @Implementation
    protected static boolean isSynced(long dialogId) {
        if (Chats.chat().dialog(dialogId) == null)
            return false;
        synchronized (Chats.outbox) {
            for (Chats.Outgoing o : Chats.outbox)
                if (o.dialog == dialogId)
                    return false;
        }
        return true;
    }

    @Implementation
    protected static int getMessagesCount(long dialogId) {
        return Chats.loaded(dialogId).size();
    }

    @Implementation
    protected static ChatMessage getMessage(long dialogId, int index) {
        List<Chat.Message> loaded = Chats.loaded(dialogId);
        return index < 0 || index >= loaded.size() ? null : record(loaded.get(index));
    }

    private static ChatMessage record(Chat.Message m) {
        long me = Chats.me();
        Chat.Dialog d = Chats.chat().dialog(m.dialog);
        boolean isNew = d != null && m.author != me && m.id > d.read.getOrDefault(me, 0L);
        Chat.File f = m.files.isEmpty() ? null : m.files.get(0);
        String mime = f == null ? null : Chats.isImage(f.data) ? "image/*" : "application/octet-stream";
        return new ChatMessage(m.id, m.author, m.text, m.time, isNew, m.author == me, 0,
                f == null ? null : f.name, f == null ? 0 : f.data.length, mime);
    }

    @Implementation
    protected static boolean hasMoreMessages(long dialogId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        return d != null && d.messages.size() > Chats.loaded(dialogId).size();
    }

    @Implementation
    protected static void closeDialog(long dialogId) {
        if (Chats.currentDialog == dialogId)
            Chats.currentDialog = 0;
    }

    /** shown again: current, its messages read */
    @Implementation
    protected static void reopenDialog(long dialogId) {
        if (Chats.chat().dialog(dialogId) == null)
            return;
        Chats.currentDialog = dialogId;
        Chats.chat().markRead(dialogId, Chats.me());
    }

    // ------------------------------------------------------------------ members and search

    @Implementation
    protected static int getMemberCount(long dialogId) {
        Chat.Dialog d = Chats.chat().dialog(dialogId);
        return d == null ? 0 : d.members.size();
    }

    @Implementation
    protected static int getMode() {
        return Chats.online() ? MODE_CHAT : MODE_NOTIFICATIONS;
    }

    /** the users the user chats with, at most count, to the view */
    @Implementation
    protected static void loadUsers(int count, int viewId) {
        ArrayList<ChatUser> list = new ArrayList<>();
        for (Chat.User u : Chats.chat().friends(Chats.me()))
            if (count <= 0 || list.size() < count)
                list.add(Chats.user(u));
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_FRIENDS, viewId, list);
    }

    @Implementation
    protected static void findUsers(String filter, int viewId) {
        ArrayList<ChatUser> list = new ArrayList<>();
        for (Chat.User u : Chats.chat().findUsers(filter, Chats.me(), 0))
            list.add(Chats.user(u));
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_FRIENDS, viewId, list);
    }

    /** searches answer at once: the found messages are dropped */
    @Implementation
    protected static void stopSearch() {
        Chats.found = new ArrayList<>();
    }

    /** the user's dialogs named so (22), then the public ones the user is not in (29) */
    @Implementation
    protected static void findDialogs(String filter, int viewId) {
        String f = filter == null ? "" : filter.trim().toLowerCase(java.util.Locale.ROOT);
        long me = Chats.me();
        List<ChatDialog> local = new ArrayList<>();
        for (Chat.Dialog d : Chats.chat().dialogsOf(me)) {
            ChatDialog r = Chats.dialog(d);
            if (r.name != null && r.name.toLowerCase(java.util.Locale.ROOT).contains(f))
                local.add(r);
        }
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_FOUND_DIALOGS, viewId, local);
        List<ChatDialog> global = new ArrayList<>();
        if (!f.isEmpty())
            for (Chat.Dialog d : Chats.chat().findDialogs(f, 0))
                if (!d.members.containsKey(me))
                    global.add(Chats.dialog(d));
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_FOUND_CHANNELS, viewId, global);
    }

    @Implementation
    protected static void searchMessages(String filter) {
        Chats.found = Chats.me() == 0 ? new ArrayList<>() : Chats.chat().findMessages(Chats.me(), filter);
        Chats.publish(Chats.EVENT_CHAT, Chats.KIND_FOUND_MESSAGES, 0, null);
    }

    @Implementation
    protected static long getFoundMessagesCount() {
        return Chats.found.size();
    }

    @Implementation
    protected static Object getFoundMessage(int index) {
        List<Chat.Message> found = Chats.found;
        return index < 0 || index >= found.size() ? null : record(found.get(index));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
