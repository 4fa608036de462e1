/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalMail (the current
 * account's mailbox), for the Robolectric host: the trade server's mail (stubs.terminal.Mail),
 * through Mails. A message sent lands in the sender's mailbox and in the recipient account's.
 */
package stubs.terminal.shadows;

import android.content.res.AssetManager;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalMail;
import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TerminalMail.class)
public class ShadowTerminalMail {

    /** the mailboxes live on the trade server: nothing to close */
    @Implementation
    protected static void mailBaseShutdown() {
    }

    /** the mailboxes are kept by the trade server */
    @Implementation
    protected static boolean mailLoad(String base, String descr, AssetManager assets) {
        Core.server();
        return true;
    }

    @Implementation
    protected static boolean mailIsMailEnabled() {
        return Mails.enabled();
    }

    @Implementation
    protected static boolean mailSetReaded(long id) {
        return Mails.mail().setRead(Mails.account(), id);
    }

    @Implementation
    protected static boolean mailDelete(long id) {
        return Mails.mail().delete(Mails.account(), id);
    }

    @Implementation
    protected static void mailDeleteAll() {
        Mails.mail().deleteAll(Mails.account());
    }

    /** deletes the thread holding the message */
    @Implementation
    protected static boolean mailDeleteGroup(long id) {
        return Mails.mail().deleteThread(Mails.account(), id);
    }

    @Implementation
    protected static int mailAddressTotal() {
        return Mails.addressTotal();
    }

    @Implementation
    protected static MailAddress mailAddressGet(int pos) {
        return Mails.addressGet(pos);
    }

    /** the view is made from the mailbox on each read */
    @Implementation
    protected static void mailRebuildView() {
        Mails.mail().box(Mails.account());
    }

    /** the threads, newest first */
    @Implementation
    protected static int mailViewTotal() {
        return Mails.viewTotal();
    }

    /** the messages of the thread holding the message */
    @Implementation
    protected static int mailViewTotal(long group) {
        return Mails.threadTotal(group);
    }

    @Implementation
    protected static int mailUnreadCount() {
        return Mails.account() == null ? 0 : Mails.mail().unread(Mails.account());
    }

    @Implementation
    protected static boolean mailSend(long replyTo, long address, String subject, String text, int flags,
                                      List<MailAttachment> attachments) {
        return Mails.send(replyTo, address, subject, text, attachments);
    }

    /** the latest message of the thread at pos */
    @Implementation
    protected static MailMessage mailViewGet(int pos) {
        return Mails.viewGet(pos);
    }

    @Implementation
    protected static MailMessage mailViewGet(long group, int item) {
        return Mails.threadGet(group, item);
    }

    @Implementation
    protected static String mailViewGetText(long item) {
        return Mails.text(item);
    }

    @Implementation
    protected static boolean mailViewGetAttachments(long item, List<MailAttachment> attachments) {
        if (attachments == null)
            return false;
        attachments.clear();
        attachments.addAll(Mails.attachments(item));
        return Mails.mail().find(Mails.account(), item) != null;
    }

    @Implementation
    protected static MailMessage mailGetById(long id) {
        return Mails.record(Mails.mail().find(Mails.account(), id));
    }
}
