/*
 * A callback interface for attachment actions; each method receives the attachment the action
 * applies to.
 */
package unnamed;

import net.syronix.metatrader5.types.MailAttachment;

/**
 * Receives the actions taken on an attachment of a shown message: save it out (detach), open it
 * (attach), or drop the saved copy (clear).
 */
public interface MailAttachmentListener {
    void detachAttachment(MailAttachment attachment);

    void attachAttachment(MailAttachment attachment);

    void clearAttachment(MailAttachment attachment);
}
