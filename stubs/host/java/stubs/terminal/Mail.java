/*
 * Stand-in for the trade server's internal mail (part of the in-memory trade server behind the
 * terminal core's stand-in): each account's mailbox, the addresses an account can write to (its
 * server's desks and the other accounts on that server), messages delivered to the sender's and the
 * recipient's mailboxes, threads by the message they answer, read and delete.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Mail {
    /** a desk of the server's company that accounts can write to */
    public static final String[] DESKS = {"Support", "Dealing Desk", "Finance Department"};

    public static final class Address {
        public final long id;
        public final String name;
        public final Account account;   // null for a desk

        Address(long id, String name, Account account) {
            this.id = id;
            this.name = name;
            this.account = account;
        }
    }

    public static final class Attachment {
        public final String name;
        public final byte[] data;

        public Attachment(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** one copy of a message in one mailbox; time in ms */
    public static final class Message {
        public final long id, time, fromId, toId, thread;
        public final String from, subject, body;
        public final List<Attachment> attachments;
        public final boolean welcome;
        public boolean read;

        Message(long id, long time, long fromId, long toId, long thread, String from, String subject, String body,
                List<Attachment> attachments, boolean welcome, boolean read) {
            this.id = id;
            this.time = time;
            this.fromId = fromId;
            this.toId = toId;
            this.thread = thread;
            this.from = from;
            this.subject = subject;
            this.body = body;
            this.attachments = attachments;
            this.welcome = welcome;
            this.read = read;
        }
    }

    private final TradeServer server;
    private final Map<Account, List<Message>> boxes = new LinkedHashMap<>();
    private long nextId = 1;

    Mail(TradeServer server) {
        this.server = server;
    }

    /** the desks' ids: the server's hash folded with the desk's index, kept apart from logins by the sign */
    private static long deskId(ServerEntry s, int desk) {
        long h = 0;
        for (int i = 0; i < 8 && i < s.hash.length; i++)
            h = h << 8 | (s.hash[i] & 0xff);
        return -(Math.abs(h % 1000000000L) * 10 + desk + 1);
    }

    /** the addresses the account can write to: its server's desks, then the other accounts there */
    public synchronized List<Address> addresses(Account a) {
        List<Address> list = new ArrayList<>();
        if (a == null)
            return list;
        for (int i = 0; i < DESKS.length; i++)
            list.add(new Address(deskId(a.server, i), DESKS[i] + " (" + a.server.company + ")", null));
        for (Account other : server.accounts)
            if (other.server == a.server && other != a)
                list.add(new Address(other.login, other.name + " (" + other.login + ")", other));
        return list;
    }

    private Address address(Account a, long id) {
        for (Address ad : addresses(a))
            if (ad.id == id)
                return ad;
        return null;
    }

    /** the account's mailbox, holding the company's welcome message from the first look on */
    public synchronized List<Message> box(Account a) {
        List<Message> box = boxes.get(a);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(a, box);
            long id = nextId++;
            String body = "<html><body><p>Dear #USERNAME#,</p><p>your account #LOGIN# with " + a.server.company
                    + " is open: balance #BALANCE# #CURRENCY#, leverage 1:#LEVERAGE#.</p><p>#WL_COMPANY#</p></body></html>";
            box.add(new Message(id, a.created, deskId(a.server, 0), a.login, id, a.server.company,
                    "Welcome to " + a.server.company, body, new ArrayList<>(), true, false));
        }
        return box;
    }

    /**
     * Sends a message from the account: a copy lands in its own mailbox (read) and one in the
     * recipient's if that is an account (unread). replyTo names any message of the thread answered,
     * or 0 for a new thread. Returns false for an unknown address or an empty subject.
     */
    public synchronized boolean send(Account a, long replyTo, long to, String subject, String body, List<Attachment> attachments) {
        if (a == null || subject == null || subject.trim().isEmpty())
            return false;
        Address address = address(a, to);
        if (address == null)
            return false;
        long id = nextId++;
        long thread = id;
        Message answered = find(a, replyTo);
        if (answered != null)
            thread = answered.thread;
        long time = server.now();
        String from = a.name + " (" + a.login + ")";
        List<Attachment> files = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
        box(a).add(new Message(id, time, a.login, to, thread, from, subject, body, files, false, true));
        if (address.account != null)
            box(address.account).add(new Message(id, time, a.login, to, thread, from, subject, body, files, false, false));
        return true;
    }

    public synchronized Message find(Account a, long id) {
        if (a == null)
            return null;
        for (Message m : box(a))
            if (m.id == id)
                return m;
        return null;
    }

    /** the threads, newest first; each is given by its latest message */
    public synchronized List<Message> view(Account a) {
        Map<Long, Message> latest = new LinkedHashMap<>();
        for (Message m : box(a)) {
            Message l = latest.get(m.thread);
            if (l == null || m.time >= l.time)
                latest.put(m.thread, m);
        }
        List<Message> list = new ArrayList<>(latest.values());
        list.sort((x, y) -> Long.compare(y.time, x.time) != 0 ? Long.compare(y.time, x.time) : Long.compare(y.id, x.id));
        return list;
    }

    /** the messages of the thread holding message id, oldest first */
    public synchronized List<Message> thread(Account a, long id) {
        List<Message> list = new ArrayList<>();
        Message m = find(a, id);
        if (m == null)
            return list;
        for (Message x : box(a))
            if (x.thread == m.thread)
                list.add(x);
        list.sort((x, y) -> Long.compare(x.time, y.time) != 0 ? Long.compare(x.time, y.time) : Long.compare(x.id, y.id));
        return list;
    }

    public synchronized int unread(Account a) {
        int n = 0;
        if (a != null)
            for (Message m : box(a))
                if (!m.read)
                    n++;
        return n;
    }

    public synchronized boolean setRead(Account a, long id) {
        Message m = find(a, id);
        if (m == null)
            return false;
        m.read = true;
        return true;
    }

    public synchronized boolean delete(Account a, long id) {
        Message m = find(a, id);
        return m != null && box(a).remove(m);
    }

    public synchronized boolean deleteThread(Account a, long id) {
        List<Message> thread = thread(a, id);
        return !thread.isEmpty() && box(a).removeAll(thread);
    }

    public synchronized void deleteAll(Account a) {
        if (a != null)
            box(a).clear();
    }
}
