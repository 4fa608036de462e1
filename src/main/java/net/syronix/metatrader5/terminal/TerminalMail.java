package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.List;

import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;

/**
 * Mail
 */
public abstract class TerminalMail extends TerminalSpreads {

    /**
     * Declares the mail operations, all of which are native methods. The overloads of
     * mailViewTotal and mailViewGet that take a long group work within one group, while the others
     * work on the whole view. The context is not kept: TerminalSpreads takes none.
     */
    public TerminalMail(final Context context) {
        super();
    }


    /**
     * Shutdown base
     */
    protected native void mailBaseShutdown();


    /**
     * Load base
     * @return Load result
     */
    protected native boolean mailLoad(final String base, final String descr, final AssetManager assets);


    /**
     * Check if mail is enabled
     * @return Flag
     */
    public native boolean mailIsMailEnabled();


    /**
     * Sets mail as read
     * @param id Mail message id
     * @return Flag
     */
    public native boolean mailSetReaded(final long id);


    /**
     * Delete mail message
     * @param id Mail message id
     * @return Flag
     */
    public native boolean mailDelete(final long id);


    /**
     * Delete all mail messages
     */
    public native void mailDeleteAll();


    /**
     * Delete mail messages by group id
     * @param id Group id
     * @return Flag
     */
    public native boolean mailDeleteGroup(final long id);


    /**
     * Number of mail addresses
     * @return Addresses total
     */
    public native int mailAddressTotal();


    /**
     * Get mail address object
     * @param pos Position
     * @return Mail address object
     */
    public native MailAddress mailAddressGet(final int pos);


    /**
     * Rebuild mail view
     */
    public native void mailRebuildView();


    /**
     * Get number of mail messages in view
     * @return Mail messages total
     */
    public native int mailViewTotal();


    /**
     * Get number of mail messages in group
     * @return Mail messages total
     */
    public native int mailViewTotal(final long group);


    /**
     * Get number of unread mail messages
     * @return Mail messages total
     */
    public native int mailUnreadCount();


    /**
     * Send mail message
     * @param subject Mail message subject
     * @param text Mail message text
     * @param attachments Mail attachments
     * @return Flag
     */
    public native boolean mailSend(final long address, final long group,
                                   final String subject, final String text,
                                   final int flags,
                                   final List<MailAttachment> attachments);


    /**
     * Get mail message object
     * @param pos Position in view
     * @return Mail message object
     */
    public native MailMessage mailViewGet(final int pos);


    /**
     * Get mail message object
     * @param group Group id
     * @return Mail message object
     */
    public native MailMessage mailViewGet(final long group, final int item);


    /**
     * Get mail message text
     * @param item Mail message id
     * @return Mail message text
     */
    public native String mailViewGetText(final long item);


    /**
     * Get mail message attachments
     * @param item Mail message id
     * @param attachments Mail message attachments
     * @return Flag
     */
    public native boolean mailViewGetAttachments(final long item, final List<MailAttachment> attachments);


    /**
     * Get mail message by id
     * @param id Mail message id
     * @return Mail message object
     */
    public native MailMessage mailGetById(final long id);
}
