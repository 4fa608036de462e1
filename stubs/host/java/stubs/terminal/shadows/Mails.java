/*
 * Stand-in for the terminal core's mail, the part shared by ShadowMailbox and ShadowTerminalMail:
 * the current account's mailbox on the trade server (stubs.terminal.Mail) turned into the app's
 * mail records.
 */
package stubs.terminal.shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;

import stubs.terminal.Account;
import stubs.terminal.Mail;

final class Mails {
    private Mails() {
    }

    static Account account() {
        return Core.server().current();
    }

    static Mail mail() {
        return Core.server().mail;
    }

    static MailMessage record(Mail.Message m) {
        return m == null ? null : new MailMessage(m.id, m.time, m.fromId, m.toId, m.from, m.subject, m.read, m.welcome);
    }

    /** mail works once an account is connected */
    static boolean enabled() {
        return account() != null && Core.server().status() >= stubs.terminal.TradeServer.STATUS_CONNECTED;
    }

    static int viewTotal() {
        return account() == null ? 0 : mail().view(account()).size();
    }

    static MailMessage viewGet(int pos) {
        List<Mail.Message> view = account() == null ? new ArrayList<>() : mail().view(account());
        return pos < 0 || pos >= view.size() ? null : record(view.get(pos));
    }

    static int threadTotal(long group) {
        return account() == null ? 0 : mail().thread(account(), group).size();
    }

    static MailMessage threadGet(long group, int item) {
        List<Mail.Message> thread = account() == null ? new ArrayList<>() : mail().thread(account(), group);
        return item < 0 || item >= thread.size() ? null : record(thread.get(item));
    }

    static String text(long id) {
        Mail.Message m = mail().find(account(), id);
        return m == null ? null : m.body;
    }

    static List<MailAttachment> attachments(long id) {
        List<MailAttachment> list = new ArrayList<>();
        Mail.Message m = mail().find(account(), id);
        if (m != null)
            for (Mail.Attachment a : m.attachments)
                list.add(new MailAttachment(a.data.clone(), a.name));
        return list;
    }

    static int addressTotal() {
        return mail().addresses(account()).size();
    }

    static MailAddress addressGet(int pos) {
        List<Mail.Address> list = mail().addresses(account());
        return pos < 0 || pos >= list.size() ? null : new MailAddress(list.get(pos).id, list.get(pos).name);
    }

    /** the app passes the message answered (0 for none) and the address chosen */
    static boolean send(long replyTo, long address, String subject, String body, List<MailAttachment> attachments) {
        if (!enabled())
            return false;
        List<Mail.Attachment> files = new ArrayList<>();
        if (attachments != null)
            for (MailAttachment a : attachments) {
                if (a == null || a.getSize() == 0)
                    continue;
                files.add(new Mail.Attachment(a.getShortName(), read(a.getStream())));
            }
        return mail().send(account(), replyTo, address, subject, body, files);
    }

    private static byte[] read(InputStream in) {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = s.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
