/*
 * Declares native mail operations after mailLoad is given a folder path, a string and the app's
 * assets. Messages are reached in two ways: by a long id, or by position in a view that
 * mailRebuildView recomputes and whose size mailViewTotal reports, optionally for one group.
 * Addresses are read by position in the same way, and mailSend takes ids for both sender and
 * recipient.
 */
package net.syronix.metatrader5.terminal;

import android.content.res.AssetManager;

import java.util.List;

import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;

public class Mailbox {
    public native boolean mailLoad(String folderPath, String publicMQ5, AssetManager assets);
    public native boolean mailSetReaded(long id);
    public native boolean mailDelete(long id);
    public native boolean mailDeleteGroup(long id);
    public native void mailDeleteAll();
    public native void mailRebuildView();
    public native int mailUnreadCount();
    public native int mailViewTotal();
    public native int mailViewTotal(long groupId);
    public native MailMessage mailGetById(long id);
    public native MailMessage mailViewGet(int pos);
    public native MailMessage mailViewGet(long messageId, int newType);
    public native String mailViewGetText(long id);
    public native List<MailAttachment> mailViewGetAttachments(long id);
    public native int mailAddressTotal();
    public native MailAddress mailAddressGet(int pos);
    public native boolean mailSend(long to, long from, String subject, String body, int isMarkDown, List<MailAttachment> attachments);
    public native boolean mailIsMailEnabled();
}
