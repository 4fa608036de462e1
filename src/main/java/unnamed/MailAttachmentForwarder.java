/*
 * Routes attachment events either to a MailFragment or to the listener that a MailRecordAdapter
 * currently holds. The type byte picks the route and decides how target is cast. Attach and detach
 * on a fragment call processAttachment with true or false. Clear is ignored on the fragment route.
 * On the adapter route, each event fetches the listener again, so a listener set later is picked
 * up.
 */
package unnamed;

import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.ui.mail.MailFragment;

// Type 0 forwards to a MailFragment, any other type to the listener of a MailRecordAdapter.
public final class MailAttachmentForwarder implements MailAttachmentListener {
    public final byte type;
    public final Object target;

    /**
     * Target must be a MailFragment when type is 0 and a MailRecordAdapter otherwise, or the cast
     * in each handler fails.
     */
    public MailAttachmentForwarder(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void detachAttachment(MailAttachment attachment) {
        switch (type) {
            case 0:
                ((MailFragment) target).processAttachment(attachment, false);
                break;
            default:
                MailRecordAdapter adapter = (MailRecordAdapter) target;
                MailAttachmentListener l = adapter.getIconLoader();
                // With no listener set on the adapter, the event is dropped.
                if (l != null) {
                    l.detachAttachment(attachment);
                    break;
                }
                break;
        }
    }

    @Override
    public void attachAttachment(MailAttachment attachment) {
        switch (type) {
            case 0:
                ((MailFragment) target).processAttachment(attachment, true);
                break;
            default:
                MailRecordAdapter adapter = (MailRecordAdapter) target;
                MailAttachmentListener l = adapter.getIconLoader();
                if (l != null) {
                    l.attachAttachment(attachment);
                    break;
                }
                break;
        }
    }

    @Override
    public void clearAttachment(MailAttachment attachment) {
        switch (type) {
            case 0:
                // The fragment route ignores clear events.
                break;
            default:
                MailRecordAdapter adapter = (MailRecordAdapter) target;
                MailAttachmentListener l = adapter.getIconLoader();
                if (l != null) {
                    l.clearAttachment(attachment);
                    break;
                }
                break;
        }
    }

    private final void handleAttachment(MailAttachment attachment) {
    }
}
